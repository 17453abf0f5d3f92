package com.seldezo.ui;

import com.seldezo.client.recents.RecentUtils;
import com.seldezo.contacts.BaseContact;
import com.seldezo.core.CoreServices;
import com.seldezo.core.PowerManager;
import com.seldezo.core.TimerMode;
import com.seldezo.util.TimeUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class RecentsUpdateTimer implements PowerManager.PowerManagerTimerCallback {
	private final Object lock = new Object();
	private BaseContact contact;
	private WeakReference<RecentsUpdateListener> listenerRef;
	private long timerId = NO_TIMER_ID;
	private long nextFireTime;
	private long lastScheduledTime;

	@Inject
	public RecentsUpdateTimer() {

	}

	private static long lagMillis = 20;

	/**
	 * Schedules the next timer fire time if we have a valid time to schedule, and
	 * it's not already scheduled.
	 */
	private void scheduleTimer() {
		// Zero means there is no contact, which cancels any pending timer.
		long updateTime = computeNextUpdateTime();
		if (updateTime == 0) {
			cancelTimer();
			return;
		}
		// Skips rescheduling when the same time is already pending or already running on a timer.
		if (updateTime == nextFireTime || updateTime == lastScheduledTime) {
			return;
		}
		if (timerId != NO_TIMER_ID) {
			cancelTimer();
		}
		// A nonzero nextFireTime means a posted task is still pending; it will pick up the new
		// time, so no second task is posted.
		boolean scheduled = nextFireTime != 0;
		nextFireTime = updateTime;
		if (scheduled) {
			return;
		}
		// start a new timer
		CoreServices.resolvePowerManager().post(() -> {
			while (true) {
				final long timerId;
				long originalTime;
				long delay;
				boolean fireImmediately = false;
				synchronized (lock) {
					// we got cancelled
					if (nextFireTime == 0) {
						return;
					}
					long now = TimeUtils.elapsedMillis();
					originalTime = nextFireTime;
					// A time already in the past fires right away, with NO_TIMER_ID as the
					// callback id.
					if (originalTime <= now) {
						// nextFireTime is not after the current time, fire immediately.
						nextFireTime = 0;
						fireImmediately = true;
						delay = 0;
					} else {
						delay = originalTime - now;
					}
				}
				if (fireImmediately) {
					onTimer(NO_TIMER_ID);
					return;
				}
				// Started outside the lock; the timer runs 20 ms past the target time.
				timerId = CoreServices.resolvePowerManager().startTimerWithMode(delay + lagMillis, this, "recents update timer", TimerMode.UI);
				synchronized (lock) {
					// Kept only if the target did not change and is still in the future while the
					// timer was being started.
					if (originalTime == nextFireTime && originalTime > TimeUtils.elapsedMillis()) {
						this.timerId = timerId;
						nextFireTime = 0;
						lastScheduledTime = originalTime;
						return;
					}
				}
				// It's changed/cancelled while scheduling, try again.
				CoreServices.resolvePowerManager().stopTimer(timerId);
			}
		}, "start recents timer");
	}

	private void cancelTimer() {
		// Callers hold the lock. The timer is stopped on the power manager thread.
		final long timerId = this.timerId;
		this.timerId = NO_TIMER_ID;
		if (timerId != NO_TIMER_ID) {
			CoreServices.resolvePowerManager().post(() -> {
				CoreServices.resolvePowerManager().stopTimer(timerId);
			}, "stop recents timer");
		}
		this.nextFireTime = 0;
		lastScheduledTime = 0;
	}

	/**
	 * Sets the contact to schedule an update time for.
	 */
	public void setContact(BaseContact contact) {
		synchronized (lock) {
			this.contact = contact;
			if (contact == null) {
				cancelTimer();
			} else {
				scheduleTimer();
			}
		}
	}

	public void clear() {
		synchronized (lock) {
			contact = null;
			listenerRef = null;
			cancelTimer();
		}
	}

	public void setListener(RecentsUpdateListener listener) {
		synchronized (lock) {
			listenerRef = listener != null ? new WeakReference<>(listener) : null;
		}
	}

	/**
	 * Computes the next recents update time.
	 */
	private long computeNextUpdateTime() {
		if (contact == null) {
			return 0;
		}
		long contactTime = contact.timestamp();
		long currentTime = TimeUtils.currentTimeMillis();
		long age = currentTime - contactTime;
		long interval = RecentUtils.getUpdateInterval(age);
		// Rounds up to a whole second of elapsed time, e.g. 12,345 + 60,000 + 999 gives 73,344,
		// which becomes 73,000.
		return (TimeUtils.elapsedMillis() + interval + 999) / 1000 * 1000;
	}

	/**
	 * Fires when the timer fires, including when the timer is scheduled to execute in the past.
	 */
	@Override
	public void onTimer(long callbackId) {
		RecentsUpdateListener listener = null;
		synchronized (lock) {
			// Ignore callbacks of a timer other than the current one, unless no timer is pending.
			if (timerId != callbackId && timerId != NO_TIMER_ID) {
				return;
			}
			timerId = NO_TIMER_ID;
			nextFireTime = 0;
			lastScheduledTime = 0;
			if (contact == null) {
				return;
			}
			if (listenerRef != null) {
				listener = listenerRef.get();
			}
		}
		if (listener != null) {
			final RecentsUpdateListener l = listener;
			// The listener runs on the UI thread, outside the lock.
			CoreServices.resolveRunner().runOnUi(() -> {
				l.onRecentsUpdated();
			});
		}
	}

	private static final long NO_TIMER_ID = -1;

	public interface RecentsUpdateListener {
		void onRecentsUpdated();
	}
}
