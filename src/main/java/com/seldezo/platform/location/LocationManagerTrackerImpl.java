package com.seldezo.platform.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.seldezo.location.LocationFix;
import com.seldezo.location.LocationManagerTracker;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tracks the location with the Android location service: GPS and network providers when precise,
 * else the network and passive providers. At start the best last known fix of those providers is
 * handed on first. Without permission nothing is tracked.
 */
public class LocationManagerTrackerImpl implements LocationManagerTracker, LocationListener {
	private static final long MIN_INTERVAL_MS = 5000;
	private static final float MIN_DISTANCE_M = 5;

	private final Context context;
	private final boolean precise;
	private final Function1<LocationFix, Unit> onFix;
	private final Function1<LocationFix, Unit> onLastKnownFix;
	private LocationFix last;
	private boolean started;

	public LocationManagerTrackerImpl(Context context, boolean precise, Function1<LocationFix, Unit> onFix,
			Function1<LocationFix, Unit> onLastKnownFix) {
		this.context = context;
		this.precise = precise;
		this.onFix = onFix;
		this.onLastKnownFix = onLastKnownFix;
	}

	private List<String> providers(LocationManager manager) {
		List<String> result = new ArrayList<>();
		List<String> enabled = manager.getProviders(true);
		if (precise && enabled.contains(LocationManager.GPS_PROVIDER)) {
			result.add(LocationManager.GPS_PROVIDER);
		}
		if (enabled.contains(LocationManager.NETWORK_PROVIDER)) {
			result.add(LocationManager.NETWORK_PROVIDER);
		}
		if (!precise && enabled.contains(LocationManager.PASSIVE_PROVIDER)) {
			result.add(LocationManager.PASSIVE_PROVIDER);
		}
		return result;
	}

	@SuppressLint("MissingPermission")
	@Override
	public synchronized void start() {
		if (started) {
			return;
		}
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return;
		}
		try {
			Location best = null;
			for (String provider : providers(manager)) {
				Location known = manager.getLastKnownLocation(provider);
				if (known != null && (best == null || known.getTime() > best.getTime())) {
					best = known;
				}
			}
			if (best != null) {
				LocationFix fix = new LocationFix(best, false);
				last = fix;
				onLastKnownFix.invoke(fix);
			}
			for (String provider : providers(manager)) {
				manager.requestLocationUpdates(provider, MIN_INTERVAL_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
			}
			started = true;
		} catch (SecurityException e) {
			// No location permission: refresh() restarts the tracker once it is granted.
			started = false;
		}
	}

	@Override
	public synchronized void stop() {
		if (!started) {
			return;
		}
		started = false;
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager != null) {
			manager.removeUpdates(this);
		}
	}

	@Override
	public synchronized LocationFix getLastFix() {
		return last;
	}

	@Override
	public boolean isPrecise() {
		return precise;
	}

	@Override
	public void onLocationChanged(Location location) {
		LocationFix fix = new LocationFix(location, true);
		synchronized (this) {
			if (!started) {
				return;
			}
			last = fix;
		}
		onFix.invoke(fix);
	}

	@Override
	public void onProviderEnabled(String provider) {
		synchronized (this) {
			if (!started) {
				return;
			}
		}
		// A provider that comes on is taken in by starting over.
		stop();
		start();
	}

	@Override
	public void onProviderDisabled(String provider) {
		synchronized (this) {
			if (!started) {
				return;
			}
		}
		stop();
		start();
	}
}
