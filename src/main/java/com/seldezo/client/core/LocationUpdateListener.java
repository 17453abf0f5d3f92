package com.seldezo.client.core;

import com.seldezo.location.LocationError;
import com.seldezo.location.LocationFix;
import com.seldezo.location.LocationManagerCallback;
import com.seldezo.location.LocationUpdate;
import com.seldezo.util.TimeUtils;

/**
 * Passes location fixes on to a receiver, at most one per interval (seconds), until stopped.
 */
public class LocationUpdateListener implements LocationManagerCallback {

	private final AccountRow receiver;
	private volatile int intervalSeconds;
	private volatile long lastForwarded = -1;
	private volatile boolean stopped;

	public LocationUpdateListener(int intervalSeconds, AccountRow receiver) {
		this.intervalSeconds = intervalSeconds;
		this.receiver = receiver;
	}

	public void setIntervalSeconds(int intervalSeconds) {
		this.intervalSeconds = intervalSeconds;
	}

	public void stop() {
		stopped = true;
	}

	@Override
	public void onLocation(LocationFix location) {
		long now = TimeUtils.elapsedRealtime();
		if (stopped || (lastForwarded >= 0 && now - lastForwarded < intervalSeconds * 1000L)) {
			return;
		}
		lastForwarded = now;
		receiver.onLocationChanged(new LocationUpdate(location));
	}

	@Override
	public void onError(LocationError error) {
		Log2.warn("(LOCATION) Location update failed: " + error);
	}
}
