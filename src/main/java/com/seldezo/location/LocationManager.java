package com.seldezo.location;

import java.util.concurrent.Future;

/**
 * Tracks the device location while at least one callback is registered. The futures tell
 * whether the registration changed.
 */
public interface LocationManager {
	/**
	 * Registers a callback; the target tells whether it needs precise tracking.
	 */
	Future<Boolean> requestUpdates(LocationManagerCallback callback, CallbackTarget target);

	/**
	 * Registers a callback that needs no precise tracking.
	 */
	Future<Boolean> addCallback(LocationManagerCallback callback);

	Future<Boolean> removeCallback(LocationManagerCallback callback);

	/**
	 * Restarts tracking if a location permission was granted since.
	 */
	void refresh();

	/**
	 * The tracker's last known fix, or null.
	 */
	LocationFix getLastKnownLocation();

	/**
	 * The last fix given to the callbacks, or null.
	 */
	LocationFix getLocation();

	boolean hasCallbacks();
}
