package com.seldezo.util;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Typed reads of intent extras (a value of another type reads as null), and bundles of plain
 * values (text, booleans, numbers) kept as JSON text.
 */
public final class IntentExtras {
	private IntentExtras() {
	}

	public static <T> T getExtra(Intent intent, String key, Class<T> type) {
		if (intent == null || key == null)
			return null;
		intent.setExtrasClassLoader(type.getClassLoader());
		Bundle extras = intent.getExtras();
		Object value = extras != null ? extras.get(key) : null;
		return type.isInstance(value) ? type.cast(value) : null;
	}

	public static <T> T getValue(Intent intent, String key, Class<T> type) {
		return getExtra(intent, key, type);
	}

	public static <T> T getParcelable(Intent intent, String key, Class<T> type) {
		return getExtra(intent, key, type);
	}

	/** A typed value of a bundle (a saved state); a value of another type reads as null. */
	public static <T> T getParcelable(Bundle bundle, String key, Class<T> type) {
		Object value = (bundle == null || key == null) ? null : bundle.get(key);
		return type.isInstance(value) ? type.cast(value) : null;
	}

	public static <T> T getParcelableExtra(Intent intent, String key, Class<T> type) {
		return getExtra(intent, key, type);
	}

	public static <T> T getSerializable(Intent intent, String key, Class<T> type) {
		return getExtra(intent, key, type);
	}

	/** The same read from a bundle, such as saved dialog state. */
	public static <T> T getSerializable(Bundle bundle, String key, Class<T> type) {
		Object value = bundle != null && key != null ? bundle.get(key) : null;
		return type.isInstance(value) ? type.cast(value) : null;
	}

	/** The bundle's plain values as JSON text; null when it holds anything else. */
	public static String serialize(Bundle bundle) {
		if (bundle == null)
			return null;
		JSONObject json = new JSONObject();
		try {
			for (String key : bundle.keySet()) {
				Object value = bundle.get(key);
				if (value == null)
					continue;
				if (!(value instanceof String || value instanceof Boolean || value instanceof Integer || value instanceof Long))
					return null;
				json.put(key, value);
			}
		} catch (JSONException e) {
			return null;
		}
		return json.toString();
	}

	/** The bundle that serialize wrote; null for null or unreadable text. */
	public static Bundle parseBundle(String text) {
		if (text == null)
			return null;
		try {
			JSONObject json = new JSONObject(text);
			Bundle bundle = new Bundle();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object value = json.get(key);
				if (value instanceof Boolean)
					bundle.putBoolean(key, (Boolean) value);
				else if (value instanceof Integer)
					bundle.putInt(key, (Integer) value);
				else if (value instanceof Long)
					bundle.putLong(key, (Long) value);
				else
					bundle.putString(key, String.valueOf(value));
			}
			return bundle;
		} catch (JSONException e) {
			return null;
		}
	}

	/** The bundle when it has any value, else null. */
	public static Bundle validate(Bundle bundle) {
		return bundle == null || bundle.isEmpty() ? null : bundle;
	}
}
