// Stand-in for React Native (its JS engine and native libraries cannot run on the JVM):
// builds the React context of the app: one context over the application with the native modules of every
// package. (React Native also starts the JS engine and loads the bundle here; there is none on the JVM.)
package com.facebook.react;

import android.app.Application;
import com.facebook.react.bridge.ReactApplicationContext;
import java.util.List;

public class ReactInstanceManager {
	private final Application application;
	private final List<ReactPackage> packages;
	private ReactApplicationContext currentContext;

	public ReactInstanceManager(Application application, List<ReactPackage> packages) {
		this.application = application;
		this.packages = packages;
	}

	public synchronized void createReactContextInBackground() {
		if (currentContext != null) {
			return;
		}
		ReactApplicationContext context = new ReactApplicationContext(application);
		for (ReactPackage reactPackage : packages) {
			context.addNativeModules(reactPackage.createNativeModules(context));
		}
		currentContext = context;
	}

	public synchronized ReactApplicationContext getCurrentReactContext() {
		return currentContext;
	}

	public synchronized void destroy() {
		if (currentContext != null) {
			currentContext.destroy();
			currentContext = null;
		}
	}
}
