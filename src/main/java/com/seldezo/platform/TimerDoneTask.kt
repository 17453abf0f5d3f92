/*
 * A counted task that fires a power-manager timer callback with its timer id, logging the timer
 * name first when debug mode is on. The task name embeds the timer name, so the power manager's
 * start and finish reports identify the timer.
 */
package com.seldezo.platform

import com.seldezo.core.CoreServices
import com.seldezo.core.PowerManager
import com.seldezo.utils.Counter

class TimerDoneTask(
    private val timerName: String,
    private val debugMode: Boolean,
    counter: Counter,
    val timerId: Long,
    val callback: PowerManager.PowerManagerTimerCallback?
) : CountedTask("timer done - $timerName", counter) {
    override fun execute() {
        if (debugMode) {
            CoreServices.accessors.logger.logInfo("timer done [$timerName]")
        }
        // With a null callback the task only counts, reports and optionally logs.
        callback?.onTimer(timerId)
    }
}
