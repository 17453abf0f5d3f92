package com.seldezo.location;

import com.seldezo.contacts.Contact;

/**
 * Gets one good location fix and sends it to a contact, telling the events how it went.
 */
public interface SendLocationHelper {
	/**
	 * Starts getting a fix for the contact.
	 * @param startTimeoutTimer Whether to start the timeout now; otherwise scheduleTimeout does.
	 */
	void requestLocation(Contact contact, SendLocationHelperEvents events, boolean startTimeoutTimer);

	/**
	 * Starts the timeout after which the best fix so far is sent.
	 */
	void scheduleTimeout();

	void cancel();
}
