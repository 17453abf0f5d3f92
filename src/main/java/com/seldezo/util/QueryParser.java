package com.seldezo.util;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads URL queries and moves URLs to another host. */
public final class QueryParser {
	private QueryParser() {
	}

	/** The decoded parameters of the URL's query (or of the text, when it is a bare query). */
	public static Map<String, String> parseQuery(String url) {
		Map<String, String> params = new LinkedHashMap<>();
		if (url == null)
			return params;
		int start = url.indexOf('?');
		String query = start >= 0 ? url.substring(start + 1) : url;
		int fragment = query.indexOf('#');
		if (fragment >= 0)
			query = query.substring(0, fragment);
		for (String pair : query.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String key = decode(eq >= 0 ? pair.substring(0, eq) : pair);
			String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
			if (!params.containsKey(key))
				params.put(key, value);
		}
		return params;
	}

	/** The URL with scheme, host and port taken from base; the URL as it is when base is null. */
	public static String rebaseUrl(String url, URL base) {
		if (url == null || base == null)
			return url;
		try {
			URI u = new URI(url);
			return withRawQuery(new URI(base.getProtocol(), u.getUserInfo(), base.getHost(), base.getPort(), u.getPath(), null, null), u);
		} catch (URISyntaxException e) {
			return url;
		}
	}

	public static String replaceHostWithUrl(String url, URL base) {
		return rebaseUrl(url, base);
	}

	/** The URL with its host replaced; the URL as it is when it can't be read. */
	public static String replaceHost(String url, String host) {
		if (url == null || host == null)
			return url;
		try {
			URI u = new URI(url);
			return withRawQuery(new URI(u.getScheme(), u.getUserInfo(), host, u.getPort(), u.getPath(), null, null), u);
		} catch (URISyntaxException e) {
			return url;
		}
	}

	private static String withRawQuery(URI target, URI source) {
		String s = target.toString();
		if (source.getRawQuery() != null)
			s += "?" + source.getRawQuery();
		if (source.getRawFragment() != null)
			s += "#" + source.getRawFragment();
		return s;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}
}
