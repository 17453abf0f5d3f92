package com.seldezo.ui;

import android.os.Handler;
import android.os.Looper;

import com.seldezo.util.TimeUtils;

import javax.inject.Inject;

/**
 * One-shot timer of the recents list: it ticks on the main thread when the relative times of the
 * list next need redrawing. Each schedule replaces the pending tick.
 */
public class RecentsTimer {
	/**
	 * Told on the main thread when the scheduled time has come.
	 */
	public interface RecentsTimerListener {
		void onTimerTick();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = this::onTick;
	private RecentsTimerListener listener;

	@Inject
	public RecentsTimer() {
	}

	public void setListener(RecentsTimerListener listener) {
		this.listener = listener;
	}

	/**
	 * Ticks at the given time (elapsed milliseconds). Zero or less means nothing needs redrawing,
	 * so only the pending tick is dropped.
	 */
	public void schedule(long updateTime) {
		handler.removeCallbacks(tick);
		if (updateTime <= 0) {
			return;
		}
		handler.postDelayed(tick, Math.max(0, updateTime - TimeUtils.elapsedMillis()));
	}

	public void stop() {
		handler.removeCallbacks(tick);
		listener = null;
	}

	private void onTick() {
		RecentsTimerListener current = listener;
		if (current != null) {
			current.onTimerTick();
		}
	}
}
