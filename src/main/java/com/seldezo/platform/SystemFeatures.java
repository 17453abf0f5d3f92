package com.seldezo.platform;

import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;

/**
 * What the Android version and the device's current settings allow.
 */
public final class SystemFeatures {
	private SystemFeatures() {
	}

	/**
	 * Battery optimizations (Doze) came with Android 6.
	 */
	public static boolean supportsBatteryOptimizations() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * The draw-over-apps permission came with Android 6.
	 */
	public static boolean supportsOverlayPermission() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	public static boolean isRingerAudible(Context context) {
		AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audio == null || audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}

	/**
	 * Whether Do Not Disturb (any filter but "all") is on.
	 */
	public static boolean isInterruptionFilterActive(Context context) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null) {
			return false;
		}
		int filter = manager.getCurrentInterruptionFilter();
		return filter != NotificationManager.INTERRUPTION_FILTER_ALL && filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
	}
}
