// Stand-in for Expo (Expo modules core is not served as a jar and needs the React Native runtime):
// hears the application's lifecycle.
package expo.modules.core.interfaces;

import android.app.Application;
import android.content.res.Configuration;

public interface ApplicationLifecycleListener {
	default void onCreate(Application application) {
	}

	default void onConfigurationChanged(Configuration newConfig) {
	}
}
