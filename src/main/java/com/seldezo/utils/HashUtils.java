package com.seldezo.utils;

/** The hex MD5 hash of com.seldezo.util.TextUtils2 (hash) under the name some callers use. */
public final class HashUtils extends com.seldezo.util.TextUtils2 {
	private HashUtils() {
	}
}
