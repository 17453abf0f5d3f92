// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// the native side of a module that JS calls by name.
package com.facebook.react.bridge;

public interface NativeModule {
	String getName();

	/** Called when the React context that holds the module goes away. */
	default void invalidate() {
	}
}
