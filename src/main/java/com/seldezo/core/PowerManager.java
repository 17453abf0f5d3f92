package com.seldezo.core;

import android.os.Handler;

import com.seldezo.util.Runner;

/**
 * Runs the app's work on the main thread, in the background and on timers, and holds the CPU
 * awake (partial wake locks, counted per tag) while work that must not stall is running.
 * Timers and scheduled work are named for the log and identified by the id they return.
 */
public interface PowerManager {
	/**
	 * Told when a timer started through this manager expires, with the timer's id.
	 */
	interface PowerManagerTimerCallback {
		void onTimer(long id);
	}

	void start();
	/** When set, posted and background work runs at once on the calling thread (tests). */
	void setSynchronous(boolean synchronous);
	void setWakeLocksEnabled(boolean enabled);

	void acquireWakeLock(String tag);
	void releaseWakeLock(String tag);
	void runWithWakeLock(Runnable runnable, String name);

	Handler getMainThread();
	Runner getBackgroundRunner();
	Scheduler getScheduler();
	void post(Runnable runnable);
	void postDelayed(Runnable runnable, long delayMs);
	void runDelayed(Runnable runnable, long delayMs);
	void runInBackground(Runnable runnable);
	void runAsync(Runnable runnable, String name);

	long startTimer(long timeoutMs, PowerManagerTimerCallback callback, String name);
	long startTimerWithMode(long timeoutMs, PowerManagerTimerCallback callback, String name, TimerMode mode);
	long startRepeatingTimer(long intervalMs, PowerManagerTimerCallback callback, String name);
	void stopTimer(long id);
	void cancelTimer(long id);

	/** Runs the task once after the delay, holding a wake lock while it runs. */
	long schedule(long delayMs, Runnable task, String name);
	void cancel(long token);
	/** Runs the task every interval until cancelled. */
	long scheduleAlarm(long intervalMs, Runnable task, String name);
	void cancelAlarm(long token);

	// The same calls under the names some callers use.

	/** Runs the task in the background, as runAsync does. */
	default void execute(Runnable runnable, String name) {
		runAsync(runnable, name);
	}

	/** Runs the task on the main thread, holding a wake lock under the name while it runs. */
	default void post(Runnable runnable, String name) {
		post(() -> runWithWakeLock(runnable, name));
	}

	default void runInBackground(Runnable runnable, String name) {
		runAsync(runnable, name);
	}

	default Runner executor() {
		return getBackgroundRunner();
	}

	/** A tick every interval until stopped (the emergency countdown's seconds); a UI timer calls back on the main thread. */
	default long startTimerOn(long intervalMs, PowerManagerTimerCallback callback, String name, TimerMode mode) {
		return startRepeatingTimer(intervalMs, mode != TimerMode.UI ? callback : id -> getMainThread().post(() -> callback.onTimer(id)), name);
	}

	/** A named task keeps the device awake from taskStarted until taskFinished. */
	default void taskStarted(String name) {
		acquireWakeLock(name);
	}

	default void taskFinished(String name) {
		releaseWakeLock(name);
	}
}
