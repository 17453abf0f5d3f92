package com.seldezo.platform;

import com.seldezo.util.TextUtils2;

/** The text helpers of TextUtils2 under the name some callers use; every helper is inherited. */
public final class StringHelper extends TextUtils2 {
	private StringHelper() {
	}

	/**
	 * The number with the grouping of the current locale, for example 1,234.
	 */
	public static String formatNumber(int value) {
		return java.text.NumberFormat.getIntegerInstance().format(value);
	}
}
