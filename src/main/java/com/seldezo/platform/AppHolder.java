package com.seldezo.platform;

import android.app.Application;

/**
 * Gives the application once the SDK runs; see {@link Platform}.
 */
public final class AppHolder {
	private AppHolder() {
	}

	public static Application getApp() {
		return Platform.getApplication();
	}
}
