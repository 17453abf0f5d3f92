package com.seldezo.util

/** Calls back each time a day of a countdown (trial days left) passes. */
interface DaysTimer {
    /** daysLeft was the count at timestamp (ms); onDayPassed runs on the main thread. */
    fun start(daysLeft: Int, timestamp: Long, onDayPassed: () -> Unit)

    fun stop()
}
