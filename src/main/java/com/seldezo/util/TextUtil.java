package com.seldezo.util;

/** Cleans values that come from outside (MDM config intents). */
public final class TextUtil {
	private TextUtil() {
	}

	/** Trimmed, without control characters; null when nothing is left. */
	public static String sanitize(String value) {
		if (value == null)
			return null;
		String s = TextUtils2.sanitize(value);
		return s.isEmpty() ? null : s;
	}
}
