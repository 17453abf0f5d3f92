package com.seldezo.util;

/** Contact names in the form lookups use: trimmed, Unicode normal form C. */
public final class NameUtils {
	private NameUtils() {
	}

	public static String normalize(String name) {
		return TextUtils2.normalize(name);
	}
}
