package com.seldezo.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import com.seldezo.ui.PowerManagerReceiver
import com.seldezo.util.Runner
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import android.os.PowerManager as AndroidPowerManager

/**
 * [PowerManager] over a main-thread handler, a timer thread and a background thread pool. One
 * partial wake lock per tag is counted up and down; timers and scheduled work hold it while their
 * callback runs. Alarms are the AlarmManager's, so they wake the device.
 */
class PowerManagerImpl @Inject constructor() : PowerManager {
    private val main = Handler(Looper.getMainLooper())
    private val timerHandler: Handler by lazy { Handler(HandlerThread("PowerManager timers").apply { start() }.looper) }
    private val background: ExecutorService = Executors.newCachedThreadPool()
    private val nextId = AtomicLong(1)
    private val pending = HashMap<Long, Runnable>()
    private val alarms = HashMap<Long, Pair<Runnable, String>>()
    private val wakeLocks = HashMap<String, AndroidPowerManager.WakeLock>()
    @Volatile private var synchronous = false
    @Volatile private var wakeLocksEnabled = true
    private val scheduler = Scheduler(main)

    private val runner = object : Runner {
        override fun post(command: Runnable?) {
            command?.let { runInBackground(it) }
        }

        override fun postDelayed(command: Runnable?, delayMs: Long) {
            command?.let { task -> timerHandler.postDelayed({ runInBackground(task) }, delayMs) }
        }
    }

    override fun start() {
        // Starts the timer thread now rather than on the first timer.
        timerHandler.looper
        // Alarms come back as broadcasts to PowerManagerReceiver, which passes them on while Svc runs.
        PowerManagerReceiver.setListener { intent ->
            synchronized(alarms) { alarms[intent.getLongExtra(ALARM_ID_EXTRA, -1)] }?.let { (task, name) -> runAsync(task, name) }
        }
    }

    override fun setSynchronous(synchronous: Boolean) {
        this.synchronous = synchronous
    }

    override fun setWakeLocksEnabled(enabled: Boolean) {
        wakeLocksEnabled = enabled
    }

    override fun acquireWakeLock(tag: String) {
        if (!wakeLocksEnabled) return
        synchronized(wakeLocks) {
            wakeLocks.getOrPut(tag) {
                val system = CoreServices.getContext().getSystemService(AndroidPowerManager::class.java)
                system.newWakeLock(AndroidPowerManager.PARTIAL_WAKE_LOCK, "Seldezo:$tag")
            }.acquire(WAKE_LOCK_TIMEOUT_MS)
        }
    }

    override fun releaseWakeLock(tag: String) {
        synchronized(wakeLocks) {
            wakeLocks[tag]?.takeIf { it.isHeld }?.release()
        }
    }

    override fun runWithWakeLock(runnable: Runnable, name: String) {
        acquireWakeLock(name)
        try {
            runnable.run()
        } finally {
            releaseWakeLock(name)
        }
    }

    override fun getMainThread(): Handler = main

    override fun getBackgroundRunner(): Runner = runner

    override fun getScheduler(): Scheduler = scheduler

    override fun post(runnable: Runnable) {
        if (synchronous) runnable.run() else main.post(runnable)
    }

    override fun postDelayed(runnable: Runnable, delayMs: Long) {
        if (synchronous && delayMs <= 0) runnable.run() else main.postDelayed(runnable, delayMs)
    }

    override fun runDelayed(runnable: Runnable, delayMs: Long) = postDelayed(runnable, delayMs)

    override fun runInBackground(runnable: Runnable) {
        if (synchronous) runnable.run() else background.execute(runnable)
    }

    override fun runAsync(runnable: Runnable, name: String) = runInBackground { runWithWakeLock(runnable, name) }

    override fun startTimer(timeoutMs: Long, callback: PowerManager.PowerManagerTimerCallback, name: String): Long =
        startTimerWithMode(timeoutMs, callback, name, TimerMode.APPROXIMATE)

    override fun startTimerWithMode(timeoutMs: Long, callback: PowerManager.PowerManagerTimerCallback, name: String, mode: TimerMode): Long =
        add(timeoutMs, false, name) { id ->
            // UI timers call back on the main thread; the others on the timer thread.
            if (mode == TimerMode.UI) main.post { callback.onTimer(id) } else callback.onTimer(id)
        }

    override fun startRepeatingTimer(intervalMs: Long, callback: PowerManager.PowerManagerTimerCallback, name: String): Long =
        add(intervalMs, true, name) { id -> callback.onTimer(id) }

    /** A UI timer's ticks are timed on the main thread, where they call back, so each comes one interval after the last. */
    override fun startTimerOn(intervalMs: Long, callback: PowerManager.PowerManagerTimerCallback, name: String, mode: TimerMode): Long =
        if (mode == TimerMode.UI) add(intervalMs, true, name, main) { id -> callback.onTimer(id) } else startRepeatingTimer(intervalMs, callback, name)

    override fun stopTimer(id: Long) {
        val task = synchronized(pending) { pending.remove(id) } ?: return
        timerHandler.removeCallbacks(task)
        main.removeCallbacks(task)
    }

    override fun cancelTimer(id: Long) = stopTimer(id)

    override fun schedule(delayMs: Long, task: Runnable, name: String): Long = add(delayMs, false, name) { task.run() }

    override fun cancel(token: Long) = stopTimer(token)

    override fun scheduleAlarm(intervalMs: Long, task: Runnable, name: String): Long {
        val id = nextId.getAndIncrement()
        synchronized(alarms) { alarms[id] = task to name }
        CoreServices.getContext().getSystemService(AlarmManager::class.java).setInexactRepeating(
            AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + intervalMs, intervalMs, alarmIntent(id))
        return id
    }

    override fun cancelAlarm(token: Long) {
        synchronized(alarms) { alarms.remove(token) } ?: return
        CoreServices.getContext().getSystemService(AlarmManager::class.java).cancel(alarmIntent(token))
    }

    private fun alarmIntent(id: Long): PendingIntent {
        val context = CoreServices.getContext()
        val intent = Intent(context, PowerManagerReceiver::class.java).putExtra(ALARM_ID_EXTRA, id)
        return PendingIntent.getBroadcast(context, id.toInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    }

    private fun add(delayMs: Long, repeating: Boolean, name: String, handler: Handler = timerHandler, fire: (Long) -> Unit): Long {
        val id = nextId.getAndIncrement()
        val task = object : Runnable {
            override fun run() {
                val current = synchronized(pending) {
                    if (pending[id] !== this) return
                    if (!repeating) pending.remove(id)
                    true
                }
                if (current && repeating) handler.postDelayed(this, delayMs)
                runWithWakeLock({ fire(id) }, name)
            }
        }
        synchronized(pending) { pending[id] = task }
        handler.postDelayed(task, delayMs.coerceAtLeast(0))
        return id
    }

    private companion object {
        const val WAKE_LOCK_TIMEOUT_MS = 10 * 60 * 1000L
        const val ALARM_ID_EXTRA = "com.seldezo.alarmId"
    }
}
