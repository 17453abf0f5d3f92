package com.seldezo.util;

import android.content.Context;
import android.os.PowerManager;

/** Battery optimization state of the app. */
public final class PowerUtils {
	private PowerUtils() {
	}

	public static boolean isIgnoringBatteryOptimizations(Context context) {
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
	}
}
