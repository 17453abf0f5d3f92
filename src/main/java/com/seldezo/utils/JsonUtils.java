package com.seldezo.utils;

import com.seldezo.core.ServerAddress;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads JSON values that may be missing or of another type; those read as empty. */
public final class JsonUtils {
	private JsonUtils() {
	}

	/** The object in text, or null for null or invalid text. */
	public static JSONObject parseObject(String text) {
		if (text == null || text.isEmpty())
			return null;
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * The non-empty strings of a JSON array (a single string counts as a one-item array);
	 * capacity is the expected count.
	 */
	public static List<String> toStringList(Object json, int capacity) {
		List<String> list = new ArrayList<>(Math.max(capacity, 0));
		if (json instanceof JSONArray) {
			JSONArray array = (JSONArray) json;
			for (int i = 0; i < array.length(); i++) {
				String s = array.optString(i, null);
				if (s != null && !s.isEmpty())
					list.add(s);
			}
		} else if (json instanceof String && !((String) json).isEmpty()) {
			list.add((String) json);
		}
		return list;
	}

	public static String[] toStringArray(Object json, int capacity) {
		return toStringList(json, capacity).toArray(new String[0]);
	}

	/** The key's string in each object of the array; items without it are skipped. */
	public static List<String> getStrings(JSONArray array, String key) {
		List<String> list = new ArrayList<>();
		if (array == null)
			return list;
		for (int i = 0; i < array.length(); i++) {
			JSONObject o = array.optJSONObject(i);
			String s = o != null ? o.optString(key, null) : null;
			if (s != null && !s.isEmpty())
				list.add(s);
		}
		return list;
	}

	/** The addresses ("host" or "host:port") listed under key; null when none (OemServerConfig then reads its single "login"). */
	public static ServerAddress[] getServerAddresses(JSONObject config, String key) {
		List<String> list = toStringList(config == null ? null : config.opt(key), 4);
		if (list.isEmpty())
			return null;
		ServerAddress[] addresses = new ServerAddress[list.size()];
		for (int i = 0; i < addresses.length; i++)
			addresses[i] = new ServerAddress(list.get(i));
		return addresses;
	}
}
