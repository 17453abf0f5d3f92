package com.seldezo.platform.timers

import com.seldezo.client.core.Log2
import com.seldezo.core.CoreServices
import com.seldezo.util.Runner
import com.seldezo.utils.CancellableTimer
import com.seldezo.utils.CrashHandler
import com.seldezo.utils.RunnerTimerCallback

/**
 * A handle of -1 means no timer is running; handle, id and timeoutValue are read and written only
 * under lock.
 */
internal abstract class BaseTimer : CancellableTimer {
    private val lock = Object()
    private var handle: Long = -1L
    private var id: String? = null
    private var timeoutValue: Long = 0

    /**
     * If `true`, the timer is running.
     */
    override val isRunning: Boolean
        get() = synchronized(lock) {
           handle != -1L
        }

    /**
     * Cancels a running timer.
     */
    override fun stop() {
        synchronized(lock) {
            if (handle == -1L) return
            CoreServices.powerManager.cancelTimer(handle)
            handle = -1
            id = null
            timeoutValue = 0
        }
    }

    /**
     * Starts a timer.
     *
     * @param timeout Timer timeout.
     * @param run What to do on timeout.
     * @param id Timer identifier.
     */
    override fun start(timeout: Long, run: Runnable, id: String?) {
        synchronized(lock) {
            // A second start is refused and reported; it never replaces the running timer.
            if (handle != -1L) {
                Log2.logError("An attempt to start a running timer")
                CrashHandler.logEvent("An attempt to start a running timer")
                return
            }
            this.timeoutValue = timeout
            this.id = id
            // The callback compares its data with the current handle, so a late callback after
            // stop (handle back to -1) or after a restart is dropped.
            handle = CoreServices.powerManager.startTimer(timeout, object : RunnerTimerCallback(runner) {
                override fun onRunnerTimer(data: Long) {
                    // Ignore callbacks of a timer that has since been replaced
                    if (synchronized(lock) { data != handle }) return
                    run.run()
                }
            }, id)
        }
    }

    /**
     * Returns the timer timeout.
     */
    override val timeout: Long
        get() = synchronized(lock) { timeoutValue }

    /**
     * Runner on which the timer callback is delivered.
     */
    abstract val runner: Runner
}
