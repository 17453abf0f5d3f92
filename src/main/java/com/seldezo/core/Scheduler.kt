package com.seldezo.core

import android.os.Handler
import android.os.Looper

/**
 * Runs work later on the main thread. The handle returned by [schedule] cancels it.
 */
class Scheduler(private val handler: Handler = Handler(Looper.getMainLooper())) {
    fun schedule(task: Runnable, delayMs: Long): Runnable {
        handler.postDelayed(task, delayMs)
        return task
    }

    fun cancel(handle: Runnable) {
        handler.removeCallbacks(handle)
    }
}
