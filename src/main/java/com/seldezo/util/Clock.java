package com.seldezo.util;

import android.os.SystemClock;

/** Static readings of the clocks. */
public final class Clock {
	private Clock() {
	}

	/** Milliseconds since boot, not counting deep sleep. */
	public static long uptime() {
		return SystemClock.uptimeMillis();
	}

	/** Wall-clock time in milliseconds. */
	public static long currentTime() {
		return System.currentTimeMillis();
	}
}
