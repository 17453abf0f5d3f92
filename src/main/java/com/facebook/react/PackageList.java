// Made by React Native's build (autolinking) for this app: the React packages of its native dependencies.
package com.facebook.react;

import android.app.Application;
import expo.modules.ExpoModulesPackage;
import java.util.ArrayList;
import java.util.Arrays;

public class PackageList {
	private final ReactNativeHost reactNativeHost;

	public PackageList(ReactNativeHost reactNativeHost) {
		this.reactNativeHost = reactNativeHost;
	}

	public Application getApplication() {
		return reactNativeHost.getApplication();
	}

	public ArrayList<ReactPackage> getPackages() {
		return new ArrayList<>(Arrays.<ReactPackage>asList(
			new ExpoModulesPackage()
		));
	}
}
