package com.seldezo.client.core;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.core.SelectionSource;

/**
 * What is selected to talk to at one moment: a contact, and in a channel optionally one user of
 * it (by object or just by name, such as "admin"), with where the selection was made.
 */
public final class CurrentSelection {

	private final Contact contact;
	private final String channelUserName;
	private final ChannelUser channelUser;
	private final SelectionSource source;

	public CurrentSelection(Contact contact, String channelUserName, ChannelUser channelUser, SelectionSource source) {
		this.contact = contact;
		this.channelUserName = channelUserName;
		this.channelUser = channelUser;
		this.source = source;
	}

	public Contact getContact() {
		return contact;
	}

	public String getChannelUserName() {
		return (channelUser != null) ? channelUser.getName() : channelUserName;
	}

	public ChannelUser getChannelUser() {
		return channelUser;
	}

	/** Whether one user of the channel is selected, by object or by name. */
	public boolean hasChannelUser() {
		return getChannelUserName() != null;
	}

	/** The role flags of the selected channel user; 0 without one. */
	public int getChannelUserRoles() {
		return (channelUser != null) ? channelUser.getFlags() : 0;
	}

	public SelectionSource getSource() {
		return source;
	}
}
