package com.seldezo.util;

import android.view.MotionEvent;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Watches touches for a hidden gesture: taps touches within seconds runs the action (the debug
 * menu). Older taps fall out of the window.
 */
public class CoreLogger {
	private final long windowMs;
	private final Time time;
	private final Function0<Unit> action;
	private final long[] downTimes;
	private int next;

	public CoreLogger(int taps, int seconds, Time time, Function0<Unit> action) {
		this.windowMs = seconds * 1000L;
		this.time = time;
		this.action = action;
		this.downTimes = new long[Math.max(taps, 1)];
	}

	public void onTouchEvent(MotionEvent event) {
		if (event == null || event.getActionMasked() != MotionEvent.ACTION_DOWN)
			return;
		long now = time.elapsedRealtime();
		downTimes[next] = now;
		next = (next + 1) % downTimes.length;
		// The slot after the newest holds the oldest of the last taps.
		long oldest = downTimes[next];
		if (oldest != 0 && now - oldest <= windowMs) {
			Arrays.fill(downTimes, 0);
			action.invoke();
		}
	}
}
