/*
 * Holds a contact event with a display text, a channel user and one flag, always marked as a
 * channel item and filed under type 64. Option 3 is the only numbered kind it answers; other
 * options read as false or 0 and setting them does nothing.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.CoreServices;
import com.seldezo.util.TimeUtils;

public class ContactEventItem extends BaseHistoryItem{
	public ContactEventItem(boolean outgoing) {
		this.outgoing = outgoing;
		this.channel = true;
	}

	private final boolean outgoing;
	
	@Override
	public boolean isOutgoing() {
		return outgoing;
	}
	
	@Override
	public int getItemType() {
		return 64;
	}

	@Override
	public int getType() {
		return getItemType();
	}
	
	@Override
	public String getText() {
		return text;
	}
	
	@Override
	public ChannelUser getUser() {
		return user;
	}
	
	@Override
	public boolean hasFlagOption(int option) {
		switch (option) {
			case 3:
				return true;
		}
		return false;
	}

	@Override
	public int getIntField(int option) {
		switch (option) {
			case 3:
				// The flag reads as 1 or 0. setIntField stores any non-zero value, such as 7, as
				// true.
				return flagged ? 1 : 0;
		}
		return 0;
	}
	
	private ChannelUser user;
	private boolean flagged;
	private String text;
	
	@Override
	public void setText(String text) {
		this.text = text;
	}
	
	@Override
	public void setUser(ChannelUser user) {
		this.user = user;
	}
	
	@Override
	public void setIntField(int option, int value) {
		switch (option) {
			case 3:
				this.flagged = value != 0;
				break;
		}
	}
	
	public boolean isFlagged() {
		return flagged;
	}	
	
	/**
	 * The time comes from TimeUtils.getSyncedTime() and the hash, a new random id, from the crypto resolved
	 * through CoreServices at construction.
	 */
	public ContactEventItem(boolean outgoing, 
			java.lang.String contactName, ChannelUser user, String text, boolean flagged) {
		this(TimeUtils.getSyncedTime(), CoreServices.resolveCrypto().randomId(),
				outgoing, contactName, user, text, flagged);
	}	
	
	public ContactEventItem(long time, String hash, boolean outgoing, 
			java.lang.String contactName, ChannelUser user, String text, boolean flagged) {
		// The base always gets true as incoming, so the direction lives only in the outgoing
		// field.
		super(time, true, hash);
		this.outgoing = outgoing;
		this.name = contactName;
		this.channel = true;
		this.user = user;
		this.text = text;
		this.flagged = flagged;
	}	
}
