// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// keeps the app's packages and the instance manager built from them.
package com.facebook.react;

import android.app.Application;
import java.util.List;

public abstract class ReactNativeHost {
	private final Application application;
	private ReactInstanceManager instanceManager;

	protected ReactNativeHost(Application application) {
		this.application = application;
	}

	public Application getApplication() {
		return application;
	}

	public synchronized ReactInstanceManager getReactInstanceManager() {
		if (instanceManager == null) {
			instanceManager = new ReactInstanceManager(application, getPackages());
		}
		return instanceManager;
	}

	public synchronized boolean hasInstance() {
		return instanceManager != null;
	}

	public synchronized void clear() {
		if (instanceManager != null) {
			instanceManager.destroy();
			instanceManager = null;
		}
	}

	public abstract boolean getUseDeveloperSupport();

	public abstract List<ReactPackage> getPackages();

	public String getJSMainModuleName() {
		return "index.android";
	}
}
