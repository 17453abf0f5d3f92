package com.seldezo.util;

/** TimeUtils under the name the invitation rows use; every helper is inherited. */
public final class TimeFormat extends TimeUtils {
	private TimeFormat() {
	}
}
