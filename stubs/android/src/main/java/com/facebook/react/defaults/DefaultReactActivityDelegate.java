// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// the delegate that picks the renderer (Fabric or not) for the app's root view.
package com.facebook.react.defaults;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public class DefaultReactActivityDelegate extends ReactActivityDelegate {
	private final boolean fabricEnabled;

	public DefaultReactActivityDelegate(ReactActivity activity, String mainComponentName, boolean fabricEnabled) {
		super(activity, mainComponentName);
		this.fabricEnabled = fabricEnabled;
	}

	public boolean isFabricEnabled() {
		return fabricEnabled;
	}
}
