package com.seldezo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.List;

/**
 * What a screen needs to know about itself: whether it shows the dark theme (from the context's
 * night mode, which the app's theme setting drives) and which permissions the app holds.
 */
public final class ActivityPermissionsHelper {
	private ActivityPermissionsHelper() {
	}

	public static boolean isDarkTheme(Context context) {
		int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		return night == Configuration.UI_MODE_NIGHT_YES;
	}

	public static boolean isLightTheme(Context context) {
		return !isDarkTheme(context);
	}

	/** True for the dark colors, false for the light ones. */
	public static boolean getThemeColors(Context context) {
		return isDarkTheme(context);
	}

	/** True when the screen shows the dark theme. */
	public static boolean check(Context context) {
		return isDarkTheme(context);
	}

	/** The permissions the app asks for in its manifest and currently holds. */
	public static List<String> getGrantedPermissions(Context context) {
		List<String> granted = new ArrayList<>();
		PackageInfo info;
		try {
			info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
		} catch (PackageManager.NameNotFoundException e) {
			return granted;
		}
		if (info.requestedPermissions == null)
			return granted;
		for (String permission : info.requestedPermissions) {
			if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
				granted.add(permission);
		}
		return granted;
	}
}
