package com.seldezo.platform;

import com.seldezo.util.TextUtils2;

/** The text helpers of TextUtils2 under the name some callers use; every helper is inherited. */
public final class StringDefaults extends TextUtils2 {
	private StringDefaults() {
	}
}
