package com.seldezo.client.core;

import org.json.JSONObject;

/**
 * Hand-written JSON: each call appends one quoted string (null is written as "") followed by the
 * separator or next key that the caller gives, and returns the same builder for chaining.
 */
public final class JsonFieldWriter {

	private JsonFieldWriter() {
	}

	public static StringBuilder appendQuoted(String value, StringBuilder builder, String suffix) {
		builder.append(JSONObject.quote(value));
		builder.append(suffix);
		return builder;
	}

	public static StringBuilder appendValue(String value, StringBuilder builder, String suffix) {
		return appendQuoted(value, builder, suffix);
	}

	public static StringBuilder appendField(String value, StringBuilder builder, String suffix) {
		return appendQuoted(value, builder, suffix);
	}
}
