package com.seldezo.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager
import javax.inject.Inject

/**
 * Receives BOOT_COMPLETED (and the app's own update) and hands the work to [BootCompletedWorker],
 * so that it runs outside the short time a receiver is given. Where the app gives WorkManager no
 * worker factory, the helper runs at once.
 */
class BootCompletedReceiver : BroadcastReceiver() {
    @Inject
    lateinit var helper: BootCompletedHelper

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action ?: return
        if (action != Intent.ACTION_BOOT_COMPLETED && action != Intent.ACTION_MY_PACKAGE_REPLACED) return
        (BroadcastReceiverComponentManager.generatedComponent(context) as BootCompletedReceiver_GeneratedInjector)
            .injectBootCompletedReceiver(this)
        // The worker needs the app's Hilt worker factory, which the application hands to
        // WorkManager as its Configuration.Provider; without one the helper runs here.
        if (context.applicationContext is Configuration.Provider) {
            WorkManager.getInstance(context).enqueue(OneTimeWorkRequest.from(BootCompletedWorker::class.java))
        } else {
            helper.onBootCompleted()
        }
    }
}
