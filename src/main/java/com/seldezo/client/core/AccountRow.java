package com.seldezo.client.core;

import com.seldezo.location.LocationUpdate;

/**
 * Receives the location updates that a LocationUpdateListener lets through.
 */
public interface AccountRow {
	void onLocationChanged(LocationUpdate location);
}
