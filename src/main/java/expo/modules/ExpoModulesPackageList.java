// Made by Expo's autolinking for this app: its Expo modules and packages.
package expo.modules;

import expo.modules.core.interfaces.Package;
import expo.modules.kotlin.ModulesProvider;
import expo.modules.kotlin.modules.Module;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ExpoModulesPackageList implements ModulesProvider {
	public static List<Package> getPackageList() {
		return Collections.emptyList();
	}

	@Override
	public List<Class<? extends Module>> getModulesList() {
		return Arrays.<Class<? extends Module>>asList(
			uk.melmetec.car.MelmeTecCarModule.class,
			uk.melmetec.widgets.MelmeTecWidgetsModule.class
		);
	}
}
