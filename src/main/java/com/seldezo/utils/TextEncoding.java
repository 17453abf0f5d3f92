package com.seldezo.utils;

/** The text helpers of com.seldezo.util.TextUtils2 under the name some callers use; every helper is inherited. */
public final class TextEncoding extends com.seldezo.util.TextUtils2 {
	/** The name of the text encoding, for the String.getBytes(String) callers (TextUtils2.CHARSET is the Charset). */
	public static final String CHARSET = "UTF-8";

	private TextEncoding() {
	}
}
