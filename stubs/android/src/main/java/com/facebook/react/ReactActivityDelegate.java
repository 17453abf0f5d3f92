// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// the part of a ReactActivity that loads the app: it builds the React context of the application's
// ReactNativeHost, which makes the native modules. (React Native also renders the JS component named
// mainComponentName; there is no JS renderer on the JVM.)
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
	private final Activity activity;
	private final String mainComponentName;

	public ReactActivityDelegate(Activity activity, String mainComponentName) {
		this.activity = activity;
		this.mainComponentName = mainComponentName;
	}

	public Activity getPlainActivity() {
		return activity;
	}

	public String getMainComponentName() {
		return mainComponentName;
	}

	public ReactNativeHost getReactNativeHost() {
		return ((ReactApplication) activity.getApplication()).getReactNativeHost();
	}

	public void onCreate(Bundle savedInstanceState) {
		if (mainComponentName != null) {
			loadApp(mainComponentName);
		}
	}

	public void loadApp(String appKey) {
		getReactNativeHost().getReactInstanceManager().createReactContextInBackground();
	}
}
