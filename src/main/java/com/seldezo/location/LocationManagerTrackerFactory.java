package com.seldezo.location;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Makes the trackers of a {@link LocationManager}.
 */
public interface LocationManagerTrackerFactory {
	/**
	 * @param precise Whether to track with high power (GPS).
	 * @param onFix Gets every new fix.
	 * @param onLastKnownFix Gets a fix known from before, at start.
	 */
	LocationManagerTracker createTracker(boolean precise, Function1<LocationFix, Unit> onFix, Function1<LocationFix, Unit> onLastKnownFix);
}
