// Stand-in for Expo (Expo modules core is not served as a jar and needs the React Native runtime):
// passes the application's lifecycle on to the listeners of the app's Expo packages.
package expo.modules;

import android.app.Application;
import android.content.res.Configuration;
import expo.modules.core.interfaces.ApplicationLifecycleListener;
import expo.modules.core.interfaces.Package;
import java.util.ArrayList;
import java.util.List;

public final class ApplicationLifecycleDispatcher {
	private static List<ApplicationLifecycleListener> listeners;

	private ApplicationLifecycleDispatcher() {
	}

	private static synchronized List<ApplicationLifecycleListener> getListeners(Application application) {
		if (listeners == null) {
			listeners = new ArrayList<>();
			for (Package expoPackage : ExpoModulesPackage.getPackageList()) {
				listeners.addAll(expoPackage.createApplicationLifecycleListeners(application));
			}
		}
		return listeners;
	}

	public static void onApplicationCreate(Application application) {
		for (ApplicationLifecycleListener listener : getListeners(application)) {
			listener.onCreate(application);
		}
	}

	public static void onConfigurationChanged(Application application, Configuration newConfig) {
		for (ApplicationLifecycleListener listener : getListeners(application)) {
			listener.onConfigurationChanged(newConfig);
		}
	}
}
