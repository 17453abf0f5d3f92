// Made by React Native's build for this app: loads React Native when the application starts. The app has
// the new architecture on. (React Native's build also starts its native loader here; the stand-ins need none.)
package com.facebook.react;

import android.content.Context;
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint;

public class ReactNativeApplicationEntryPoint {
	public static void loadReactNative(Context context) {
		DefaultNewArchitectureEntryPoint.load();
	}
}
