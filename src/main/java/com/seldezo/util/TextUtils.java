package com.seldezo.util;

/** The text helpers of TextUtils2 under the name some callers use; every helper is inherited. */
public final class TextUtils extends TextUtils2 {
	private TextUtils() {
	}
}
