// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// a map handed to JS.
package com.facebook.react.bridge;

import java.util.HashMap;

public interface WritableMap {
	void putString(String key, String value);

	void putInt(String key, int value);

	boolean hasKey(String key);

	String getString(String key);

	int getInt(String key);

	HashMap<String, Object> toHashMap();
}
