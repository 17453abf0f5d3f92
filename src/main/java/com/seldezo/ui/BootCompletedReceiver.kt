package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import javax.inject.Inject

/**
 * Receives BOOT_COMPLETED (and the app's own update) and hands the work to [BootCompletedWorker],
 * so that it runs outside the short time a receiver is given. Where WorkManager is not set up,
 * the helper runs at once.
 */
class BootCompletedReceiver : BroadcastReceiver() {
    @Inject
    lateinit var helper: BootCompletedHelper

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action ?: return
        if (action != Intent.ACTION_BOOT_COMPLETED && action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        (BroadcastReceiverComponentManager.generatedComponent(context) as BootCompletedReceiver_GeneratedInjector)
            .injectBootCompletedReceiver(this)
        try {
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(BootCompletedWorker::class.java))
        } catch (e: IllegalStateException) {
            helper.onBootCompleted()
        }
    }
}
