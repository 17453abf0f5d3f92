package com.seldezo.util;

/** UrlEncoder under the name the talk screen uses. */
public final class UrlEncoding extends UrlEncoder {
	private UrlEncoding() {
	}
}
