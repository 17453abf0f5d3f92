// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// makes the maps handed to JS.
package com.facebook.react.bridge;

public final class Arguments {
	private Arguments() {
	}

	public static WritableMap createMap() {
		return new JavaOnlyMap();
	}
}
