package com.seldezo.utils;

/**
 * The text helpers of com.seldezo.util.TextUtils2, under the utils package that many callers
 * import; every helper is inherited.
 */
public final class TextUtils2 extends com.seldezo.util.TextUtils2 {
	private TextUtils2() {
	}
}
