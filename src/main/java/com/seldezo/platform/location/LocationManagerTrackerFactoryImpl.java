package com.seldezo.platform.location;

import com.seldezo.core.CoreServices;
import com.seldezo.location.LocationFix;
import com.seldezo.location.LocationManagerTracker;
import com.seldezo.location.LocationManagerTrackerFactory;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Makes {@link LocationManagerTrackerImpl}s over the Android location service.
 */
public class LocationManagerTrackerFactoryImpl implements LocationManagerTrackerFactory {
	@Inject
	public LocationManagerTrackerFactoryImpl() {
	}

	@Override
	public LocationManagerTracker createTracker(boolean precise, Function1<LocationFix, Unit> onFix, Function1<LocationFix, Unit> onLastKnownFix) {
		return new LocationManagerTrackerImpl(CoreServices.getContext(), precise, onFix, onLastKnownFix);
	}
}
