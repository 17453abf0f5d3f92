package com.seldezo.platform;

import com.seldezo.util.TextUtils2;

/** The text helpers of TextUtils2 under the name some callers use; every helper is inherited. */
public final class Strings extends TextUtils2 {
	private Strings() {
	}

	/**
	 * The text, or an empty string for null.
	 */
	public static CharSequence orEmpty(CharSequence s) {
		return s == null ? "" : s;
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
