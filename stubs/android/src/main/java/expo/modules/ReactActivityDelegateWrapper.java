// Stand-in for Expo (Expo modules core is not served as a jar and needs the React Native runtime):
// wraps the app's ReactActivityDelegate and loads the app through it.
package expo.modules;

import android.os.Bundle;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

public class ReactActivityDelegateWrapper extends ReactActivityDelegate {
	private final boolean isNewArchitectureEnabled;
	private final ReactActivityDelegate delegate;

	public ReactActivityDelegateWrapper(ReactActivity activity, boolean isNewArchitectureEnabled, ReactActivityDelegate delegate) {
		super(activity, delegate.getMainComponentName());
		this.isNewArchitectureEnabled = isNewArchitectureEnabled;
		this.delegate = delegate;
	}

	public boolean isNewArchitectureEnabled() {
		return isNewArchitectureEnabled;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		delegate.onCreate(savedInstanceState);
	}

	@Override
	public void loadApp(String appKey) {
		delegate.loadApp(appKey);
	}
}
