// Stand-in for Expo (Expo modules core is not served as a jar and needs the React Native runtime):
// the React Native package of the Expo modules that autolinking lists in the app's generated
// expo.modules.ExpoModulesPackageList; it hands them to JS through one NativeModulesProxy.
package expo.modules;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import expo.modules.adapters.react.NativeModulesProxy;
import expo.modules.core.interfaces.Package;
import expo.modules.kotlin.ModulesProvider;
import java.util.Collections;
import java.util.List;

public class ExpoModulesPackage implements ReactPackage {
	private static final String LIST = "expo.modules.ExpoModulesPackageList";

	static ModulesProvider getModulesProvider() {
		try {
			return (ModulesProvider) Class.forName(LIST).getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot load " + LIST, e);
		}
	}

	@SuppressWarnings("unchecked")
	static List<Package> getPackageList() {
		try {
			return (List<Package>) Class.forName(LIST).getMethod("getPackageList").invoke(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot load " + LIST, e);
		}
	}

	@Override
	public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
		return Collections.singletonList(new NativeModulesProxy(reactContext, getModulesProvider().getModulesList()));
	}

	@Override
	public List<ViewManager<?, ?>> createViewManagers(ReactApplicationContext reactContext) {
		return Collections.emptyList();
	}
}
