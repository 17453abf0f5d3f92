package com.seldezo.util

import android.os.Handler
import android.os.Looper
import javax.inject.Inject

/**
 * Posts to the main thread at the next whole day after the timestamp, and again each day, until
 * the count reaches zero or stop is called. Starting again replaces the running countdown.
 */
class DaysTimerImpl @Inject constructor() : DaysTimer {
    private val handler = Handler(Looper.getMainLooper())
    private var tick: Runnable? = null

    @Synchronized
    override fun start(daysLeft: Int, timestamp: Long, onDayPassed: () -> Unit) {
        stop()
        if (daysLeft <= 0) return
        val now = System.currentTimeMillis()
        val passed = if (now > timestamp) (now - timestamp) / DAY_MS else 0L
        val remaining = daysLeft - passed
        if (remaining <= 0) return
        val next = timestamp + (passed + 1) * DAY_MS
        val runnable = object : Runnable {
            var left = remaining
            override fun run() {
                left--
                onDayPassed()
                synchronized(this@DaysTimerImpl) {
                    if (left > 0 && tick === this) handler.postDelayed(this, DAY_MS) else if (tick === this) tick = null
                }
            }
        }
        tick = runnable
        handler.postDelayed(runnable, next - now)
    }

    @Synchronized
    override fun stop() {
        tick?.let { handler.removeCallbacks(it) }
        tick = null
    }

    companion object {
        private const val DAY_MS = 86_400_000L
    }
}
