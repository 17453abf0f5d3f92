package com.seldezo.util;

import java.util.Calendar;
import java.util.TimeZone;

/** Splits a time into calendar fields. */
public final class CalendarHelper {
	private CalendarHelper() {
	}

	/**
	 * The fields of millis in the zone (UTC when null): year, month (0-based), day of month, day
	 * of week (1 is Sunday), hour of day, millisecond of day.
	 */
	public static int[] toFields(long millis, TimeZone zone) {
		Calendar c = Calendar.getInstance(zone != null ? zone : TimeZone.getTimeZone("UTC"));
		c.setTimeInMillis(millis);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int millisOfDay = ((hour * 60 + c.get(Calendar.MINUTE)) * 60 + c.get(Calendar.SECOND)) * 1000 + c.get(Calendar.MILLISECOND);
		return new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.DAY_OF_WEEK), hour, millisOfDay };
	}
}
