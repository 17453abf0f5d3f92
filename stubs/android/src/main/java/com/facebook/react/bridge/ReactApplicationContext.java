// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// the React context made over the application.
package com.facebook.react.bridge;

import android.content.Context;

public class ReactApplicationContext extends ReactContext {
	public ReactApplicationContext(Context context) {
		super(context.getApplicationContext());
	}

	/** Adds the modules of a package (React Native does this when it builds the instance). */
	public void addNativeModules(java.util.List<NativeModule> modules) {
		for (NativeModule module : modules) {
			addNativeModule(module);
		}
	}
}
