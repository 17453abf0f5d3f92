/*
 * Holds one channel message item with a direction, contact name, author, subject text and one
 * flag, and both constructors mark it as a channel item. The flag is the only numbered int field
 * it reads, writes and allows to be edited, and it is stored as 1 or 0.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.CoreServices;
import com.seldezo.util.TimeUtils;

public class ChannelUserHistoryItem extends BaseHistoryItem {

	// The type the history store files this kind under.
	@Override
	public int getType() {
		return 128;
	}
	/**
	 * Set when the item is built. With the one-argument constructor, subject and user stay null
	 * and flagged stays false until they are set.
	 */
	private final boolean outgoing;

	public ChannelUserHistoryItem(boolean outgoing) {
		this.outgoing = outgoing;
		channel = true;
	}

	public ChannelUserHistoryItem(boolean outgoing, String contact,
			ChannelUser author, String message, boolean flags) {
		// Uses the value of TimeUtils.getSyncedTime() as the sequence and a freshly generated id.
		this(TimeUtils.getSyncedTime(), CoreServices.resolveCrypto().generateId(),
				outgoing, contact, author, message, flags);
	}

	public ChannelUserHistoryItem(long sequence, String id, boolean sent, String contact,
		ChannelUser author, String message, boolean flags) {
		super(sequence, true, id);
		outgoing = sent;
		name = contact;
		channel = true;
		user = author;
		subject = message;
		flagged = flags;
	}

	@Override
	public boolean isOutgoing() {
		return outgoing;
	}

	private String subject;
	@Override
	public String getSubject() {
		return subject;
	}

	@Override
	public void setSubject(String value) {
		subject = value;
	}

	private ChannelUser user;
	@Override
	public ChannelUser getUser() {
		return user;
	}

	@Override
	public void setUser(ChannelUser value) {
		user = value;
	}

	private boolean flagged;
	public boolean isFlagged() {
		return flagged;
	}

	@Override
	public void setIntField(int flag, int value) {
		// Field 3 is the only field handled here, and any other field number is ignored. Any
		// nonzero value sets the flag, so both 5 and -1 mark the item as flagged.
		switch (flag) {
			case 3:
				flagged = (value != 0);
				break;
		}
	}

	@Override
	public int getIntField(int flag) {
		switch (flag) {
			case 3:
				// Returns 1 or 0 for field 3 and 0 for every other field, so an unknown field
				// reads the same as an unflagged item.
				return flagged ? 1 : 0;
			default:
				return 0;
		}
	}

	@Override
	public boolean supportsEditField(int field) {
		// Only field 3 can be edited, which is the one field setIntField handles.
		return field == 3;
	}

	@Override
	public int getMaxLength() {
		return 128;
	}
}
