package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;

/**
 * History event of an ad hoc group: users were invited to it, and the invitation was accepted
 * (joined) or declined. The user names and their display names are kept index by index.
 */
public class ClientContactRequestItem extends BaseHistoryItem {
	public ClientContactRequestItem(boolean incoming) {
		this.incoming = incoming;
		this.channel = true;
	}

	private ChannelUser user;
	private String[] userNames;
	private String[] userDisplayNames;
	private boolean joined;

	public int getType() {
		return 4;
	}

	@Override
	public ChannelUser getUser() {
		return user;
	}

	@Override
	public void setUser(ChannelUser user) {
		this.user = user;
	}

	public String[] getUsers() {
		return userNames;
	}

	public String[] getUserNames() {
		return userNames;
	}

	public String[] getUserDisplayNames() {
		return userDisplayNames;
	}

	public void setUsers(String[] names, String[] displayNames) {
		userNames = names;
		userDisplayNames = displayNames;
	}

	public boolean isJoined() {
		return joined;
	}

	public void setJoined(boolean joined) {
		this.joined = joined;
	}
}
