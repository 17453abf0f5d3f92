package com.seldezo.location;

import com.seldezo.contacts.Contact;

/**
 * Events of {@link SendLocationHelper}.
 */
public interface SendLocationHelperEvents {
	void onLocationRequested(SendLocationHelper helper, Contact contact);

	void onLocationReceived(SendLocationHelper helper, Contact contact, double latitude, double longitude, String reverseGeocodedLocation, double accuracy);

	void onLocationError(SendLocationHelper helper, Contact contact, LocationError error);

	void onLocationTimeout(SendLocationHelper helper, Contact contact);
}
