package com.seldezo.location;

/**
 * Receives the fixes of a {@link LocationManager}.
 */
public interface LocationManagerCallback {
	void onLocation(LocationFix location);

	void onError(LocationError error);
}
