package com.seldezo.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Percent-encodes text for URLs and form bodies (UTF-8; a space becomes %20). */
public class UrlEncoder {
	protected UrlEncoder() {
	}

	public static String encode(String value) {
		if (value == null)
			return "";
		try {
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
