package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;

/**
 * History event: an ad hoc group was renamed; the user who renamed it is the item's user.
 */
public class ClientAdhocRenameItem extends BaseHistoryItem {
	public ClientAdhocRenameItem(boolean incoming) {
		this.incoming = incoming;
		this.channel = true;
	}

	private ChannelUser user;
	private String newName;

	public int getType() {
		return 2048;
	}

	@Override
	public ChannelUser getUser() {
		return user;
	}

	@Override
	public void setUser(ChannelUser user) {
		this.user = user;
	}

	public String getNewName() {
		return newName;
	}

	public void setNewName(String value) {
		newName = value;
	}
}
