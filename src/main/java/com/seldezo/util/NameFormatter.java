package com.seldezo.util;

/** Formats a display name for embedding in a sentence: trimmed, one line, never null. */
public final class NameFormatter {
	private NameFormatter() {
	}

	public static String format(String name) {
		String text = TextUtils2.multilineToSingleLine(name, true);
		return text == null ? "" : text;
	}
}
