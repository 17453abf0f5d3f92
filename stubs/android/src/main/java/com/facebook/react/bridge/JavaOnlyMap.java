// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// a WritableMap backed by a plain map.
package com.facebook.react.bridge;

import java.util.HashMap;

public class JavaOnlyMap implements WritableMap {
	private final HashMap<String, Object> values = new HashMap<>();

	@Override
	public void putString(String key, String value) {
		values.put(key, value);
	}

	@Override
	public void putInt(String key, int value) {
		values.put(key, value);
	}

	@Override
	public boolean hasKey(String key) {
		return values.containsKey(key);
	}

	@Override
	public String getString(String key) {
		return (String) values.get(key);
	}

	@Override
	public int getInt(String key) {
		return ((Number) values.get(key)).intValue();
	}

	@Override
	public HashMap<String, Object> toHashMap() {
		return new HashMap<>(values);
	}

	@Override
	public String toString() {
		return values.toString();
	}
}
