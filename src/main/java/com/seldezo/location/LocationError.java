package com.seldezo.location;

/**
 * Why a location could not be had.
 */
public enum LocationError {
	/** The app may not read the location. */
	PERMISSION_DENIED,
	/** Location is switched off on the device. */
	DISABLED,
	/** No provider gave a fix. */
	UNAVAILABLE
}
