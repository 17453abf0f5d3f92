package com.seldezo.util;

import android.os.Build;

/** Differences between Android versions. */
public final class Compat {
	private Compat() {
	}

	/** Devices older than Android 8 (Oreo). */
	public static boolean isLegacyDevice() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
	}
}
