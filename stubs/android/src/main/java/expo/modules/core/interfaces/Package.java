// Stand-in for Expo (Expo modules core is not served as a jar and needs the React Native runtime):
// an Expo package, which may hear the application's lifecycle.
package expo.modules.core.interfaces;

import android.content.Context;
import java.util.Collections;
import java.util.List;

public interface Package {
	default List<? extends ApplicationLifecycleListener> createApplicationLifecycleListeners(Context context) {
		return Collections.emptyList();
	}
}
