package com.seldezo.client.recents;

/**
 * Timing of the relative times ("2 min ago") shown for recents: how long until the text shown
 * for an age changes. Ages under a minute, under an hour and under a day change at the next whole
 * minute, minute and hour; older ones at the next whole day.
 */
public final class RecentUtils {
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	private RecentUtils() {
	}

	/**
	 * Milliseconds from now until the relative time of an item of the given age changes. A
	 * future time (negative age) changes when it is reached.
	 */
	public static long getUpdateInterval(long age) {
		if (age < 0) {
			return -age;
		}
		long unit = age < HOUR ? MINUTE : age < DAY ? HOUR : DAY;
		return unit - age % unit;
	}

	/**
	 * The delay of a screen's refresh timer for an item of the given age.
	 */
	public static long getRefreshDelay(long age) {
		return getUpdateInterval(age);
	}
}
