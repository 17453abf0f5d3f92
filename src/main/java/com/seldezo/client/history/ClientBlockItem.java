package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;

/**
 * History event: a user was blocked in, or unblocked from, a channel, optionally for a limited
 * time (the duration, in seconds).
 */
public class ClientBlockItem extends BaseHistoryItem {
	public ClientBlockItem(boolean incoming) {
		this.incoming = incoming;
		this.channel = true;
	}

	private ChannelUser user;
	private boolean blocked;
	private long duration;

	public int getType() {
		return 1024;
	}

	@Override
	public ChannelUser getUser() {
		return user;
	}

	@Override
	public void setUser(ChannelUser user) {
		this.user = user;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public void setBlocked(boolean blocked) {
		this.blocked = blocked;
	}

	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public void setDuration(long value) {
		duration = value;
	}
}
