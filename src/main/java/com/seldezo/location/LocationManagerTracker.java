package com.seldezo.location;

/**
 * One location tracking session of a {@link LocationManager}.
 */
public interface LocationManagerTracker {
	void start();

	void stop();

	/**
	 * The last known fix, or null.
	 */
	LocationFix getLastFix();

	/**
	 * Whether this tracker tracks precisely (high power).
	 */
	boolean isPrecise();
}
