package com.seldezo.utils;

/** The text helpers of com.seldezo.util.TextUtils2 under the name some callers use; every helper is inherited. */
public final class TextCompare extends com.seldezo.util.TextUtils2 {
	private TextCompare() {
	}
}
