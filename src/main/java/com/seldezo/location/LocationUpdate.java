package com.seldezo.location;

/**
 * A location fix as it is handed to the service.
 */
public class LocationUpdate {
	private final LocationFix fix;

	public LocationUpdate(LocationFix fix) {
		this.fix = fix;
	}

	public LocationFix getFix() {
		return fix;
	}
}
