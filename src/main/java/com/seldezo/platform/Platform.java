package com.seldezo.platform;

import android.app.Application;
import android.content.Context;

import com.seldezo.core.CoreServices;

/**
 * The running platform: present once the core services have the application context, absent
 * (null) before, as in a process where the SDK has not started.
 */
public final class Platform {
	private static final Platform INSTANCE = new Platform();

	private Platform() {
	}

	public static Platform getInstance() {
		return getApplication() != null ? INSTANCE : null;
	}

	public static Application getApplication() {
		Context context;
		try {
			context = CoreServices.getContext();
		} catch (RuntimeException e) {
			// The core services are not set up yet.
			return null;
		}
		Context app = context != null ? context.getApplicationContext() : null;
		return app instanceof Application ? (Application) app : null;
	}
}
