package com.seldezo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;

/**
 * Package manager and receiver calls that differ between Android versions. Receivers are
 * registered as exported, since the broadcasts they take come from other apps and the system;
 * unregistering one that isn't registered is no error.
 */
public final class PackageUtils {
	private PackageUtils() {
	}

	public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			return context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		return context.registerReceiver(receiver, filter);
	}

	public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
		if (receiver == null)
			return;
		try {
			context.unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// Not registered: nothing to undo.
		}
	}

	public static List<ResolveInfo> queryIntentActivities(Context context, Intent intent, int flags) {
		PackageManager pm = context.getPackageManager();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			return pm.queryIntentActivities(intent, PackageManager.ResolveInfoFlags.of(flags));
		return pm.queryIntentActivities(intent, flags);
	}

	/** The app's info, or null when it is not installed. */
	public static ApplicationInfo getApplicationInfo(Context context, String packageName, int flags) {
		try {
			return context.getPackageManager().getApplicationInfo(packageName, flags);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
