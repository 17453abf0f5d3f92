package com.seldezo.client.core;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;

/**
 * Whether the sender of an incoming message is the channel user selected to talk to: by the user
 * objects when both are there, else by name.
 */
public final class SelectionMatcher {

	private SelectionMatcher() {
	}

	public static boolean matches(String incomingUserName, ChannelUser incomingUser, String selectedUserName, ChannelUser selectedUser) {
		if (incomingUser != null && selectedUser != null) {
			return Contact.namesEqual(incomingUser.getName(), selectedUser.getName());
		}
		String incoming = (incomingUser != null) ? incomingUser.getName() : incomingUserName;
		String selected = (selectedUser != null) ? selectedUser.getName() : selectedUserName;
		return incoming != null && Contact.namesEqual(incoming, selected);
	}
}
