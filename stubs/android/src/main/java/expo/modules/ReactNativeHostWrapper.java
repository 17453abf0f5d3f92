// Stand-in for Expo (Expo modules core is not served as a jar and needs the React Native runtime):
// wraps the app's ReactNativeHost and answers from it; also makes the app's ReactHost.
package expo.modules;

import android.app.Application;
import android.content.Context;
import com.facebook.react.ReactHost;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import java.util.List;

public class ReactNativeHostWrapper extends ReactNativeHost {
	private final ReactNativeHost host;

	public ReactNativeHostWrapper(Application application, ReactNativeHost host) {
		super(application);
		this.host = host;
	}

	@Override
	public List<ReactPackage> getPackages() {
		return host.getPackages();
	}

	@Override
	public boolean getUseDeveloperSupport() {
		return host.getUseDeveloperSupport();
	}

	@Override
	public String getJSMainModuleName() {
		return host.getJSMainModuleName();
	}

	/** A ReactHost over the instance manager of the given host. */
	public static ReactHost createReactHost(Context context, ReactNativeHost host) {
		return new ReactHost() {
			@Override
			public ReactContext getCurrentReactContext() {
				return host.getReactInstanceManager().getCurrentReactContext();
			}

			@Override
			public void start() {
				ReactInstanceManager manager = host.getReactInstanceManager();
				manager.createReactContextInBackground();
			}
		};
	}
}
