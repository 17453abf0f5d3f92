// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// a native module that keeps its React context.
package com.facebook.react.bridge;

public abstract class ReactContextBaseJavaModule implements NativeModule {
	private final ReactApplicationContext reactContext;

	public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
		this.reactContext = reactContext;
	}

	protected final ReactApplicationContext getReactApplicationContext() {
		return reactContext;
	}
}
