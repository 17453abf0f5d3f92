package com.seldezo.ui

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/** Runs [BootCompletedHelper.onBootCompleted] for [BootCompletedReceiver]. */
@HiltWorker
class BootCompletedWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
    private val helper: BootCompletedHelper,
) : Worker(context, params) {
    override fun doWork(): Result {
        helper.onBootCompleted()
        return Result.success()
    }
}
