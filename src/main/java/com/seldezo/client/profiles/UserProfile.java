package com.seldezo.client.profiles;

import com.seldezo.contacts.profiles.Profile;

/**
 * The profile of a user: on shared devices it also carries the callsign of the shift worked.
 */
public interface UserProfile extends Profile {
	String getCallsign();

	void setCallsign(String callsign);

	boolean isShiftManager();
}
