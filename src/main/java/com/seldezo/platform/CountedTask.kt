/*
 * Wraps `AsyncTask` so each task is counted in a shared `Counter` and reported to the power
 * manager. `start` reports and counts before launching, and undoes both if launching fails. `run`
 * executes the subclass's `execute`, logs any failure, then always decrements and reports
 * finished.
 */
package com.seldezo.platform

import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.util.AsyncTask
import com.seldezo.utils.Counter

abstract class CountedTask(private val name: String, val counter: Counter) : AsyncTask(name) {
    override fun start(): Boolean {
        val accessors = CoreServices.accessors
        accessors.powerManager.taskStarted(name)
        // The count is raised before `super.start` so it is already positive if `run` begins at
        // once on another thread and decrements.
        synchronized (counter) {
            counter.count++
        }
        val started = super.start()
        if (!started) {
            synchronized (counter) {
                counter.count--
            }
            accessors.powerManager.taskFinished(name)
        }
        return started
    }

    override fun run() {
        // Catching `Throwable` keeps the decrement and `taskFinished` below reachable even when
        // `execute` fails.
        try {
            execute()
        } catch (t: Throwable) {
            val logger: Logger = CoreServices.accessors.logger
            logger.logError("Failed to run async task [$this]\n" +
                    DeviceUtils.stackTraceToString(t.stackTrace), t)
        }
        synchronized (counter) {
            counter.count--
        }
        CoreServices.accessors.powerManager.taskFinished(name)
    }

    abstract fun execute()
}
