package com.seldezo.utils;

/** Turns random numbers into text. */
public final class RandomUtil {
	private RandomUtil() {
	}

	/** The number as unsigned hex digits. */
	public static String encode(long value) {
		return Long.toHexString(value);
	}
}
