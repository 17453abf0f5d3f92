/*
 * Runs posted commands one at a time on a single background thread, which is started lazily on the
 * first enqueue. Each queued command holds a wake lock from the moment it is added until it has
 * run or thrown. Delayed commands go to the power manager's scheduler and enter the queue only
 * when due. Exceptions from a command are caught so the loop keeps going, and crash reports are
 * rate-limited.
 */
package com.seldezo.client.core

import com.seldezo.core.CommandRunner
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.client.core.RecentMessageCache
import com.seldezo.platform.StringUtils
import com.seldezo.util.AsyncTask
import com.seldezo.util.Time
import dagger.Lazy
import java.util.concurrent.LinkedBlockingQueue
import javax.inject.Inject

class CommandQueueRunner @Inject constructor(
    private val logger: Logger,
    private val powerManager: PowerManager,
    private val time: Time,
    disagnosticsProvider: Lazy<Diagnostics>
) : CommandRunner {
    // Crashes other than out-of-memory are reported at most once per this interval
    private val crashWindowMs: Long = 5 * 60 * 1000L
    /**
     * Out-of-memory errors are reported only once for the runner's lifetime.
     */
    private var outOfMemoryReported: Boolean = false
    /**
     * Starts one window in the past so a first crash at time 0 or later already passes the check:
     * -300000 + 300000 = 0.
     */
    private var lastCrashTime: Long = -crashWindowMs
    private val diagnosticsLazy: Lazy<Diagnostics> = disagnosticsProvider

    private val commandThread: AsyncTask = object : AsyncTask("command") {
        override fun run() {
            logger.logDebug("Command thread is starting")
            runCommands()
            logger.logDebug("Command thread is dying")
        }
    }

    /**
     * The wake lock taken in add is released by onProcessed after each command.
     */
    private val commandQueue = object : LinkedBlockingQueue<Runnable>() {
        override fun add(element: Runnable): Boolean {
            powerManager.acquireWakeLock("command")
            return super.add(element)
        }

        fun onProcessed() {
            powerManager.releaseWakeLock("command")
        }
    }

    override fun start() {
        if (!commandThread.isRunning()) {
            commandThread.start()
        }
    }

    private fun runCommands() {
        while (true) {
            val runnable: Runnable = commandQueue.take()
            try {
                runnable.run()
            } catch (err: Throwable) {
                System.gc()
                var reportCrash = err is OutOfMemoryError
                // && binds tighter than ||. An out-of-memory error is reported only if none was
                // reported yet. Any other error is reported only if the last report is at least
                // crashWindowMs old. For example, a report at 1000000 blocks further ones until
                // now reaches 1300000.
                if (reportCrash && !outOfMemoryReported || !reportCrash && lastCrashTime + crashWindowMs <= time.now()) {
                    if (reportCrash) {
                        outOfMemoryReported = true
                    } else {
                        lastCrashTime = time.now()
                    }
                    logger.logWarning("Main command loop crashed: ${StringUtils.getStackTrace(err)}")
                    logger.logWarning("Active threads: ${Thread.activeCount()}")
                    diagnosticsLazy.get().reportException(err)
                }
            } finally {
                // Runs even when the command threw, so each wake lock taken in add is released
                // once.
                commandQueue.onProcessed()
            }
        }
    }

    override fun enqueue(cmd: Runnable) {
        start()
        commandQueue.add(cmd)
    }

    override fun post(command: Runnable?) {
        if (command != null) {
            enqueue(command)
        }
    }

    override fun postDelayed(command: Runnable?, delay: Long) {
        if (command != null) {
            if (delay > 0) {
                powerManager.getScheduler().schedule({ enqueue(command) }, delay)
            } else {
                enqueue(command)
            }
        }
    }

    override fun isRunning(): Boolean {
        return commandThread.isRunning()
    }
}
