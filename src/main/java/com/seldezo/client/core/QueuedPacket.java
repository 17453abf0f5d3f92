/*
 * Holds one queued recording: its packets, the contact and channel user it belongs to, a priority,
 * a timestamp and any error text. It is a state container whose protected fields are filled by
 * other code, and its getters derive totals such as the length of the recording from those fields.
 */
package com.seldezo.client.core;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.util.TextUtils2;
import com.seldezo.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class QueuedPacket {
	
	protected final List<byte[]> packets = new ArrayList<byte[]>();
	/** Milliseconds of audio per packet. */
	protected int packetDuration;
	protected Contact contact;
	protected String label;
	protected ChannelUser channelUser;
	/**
	 * Holds the synced time of creation until setTimestamp replaces it.
	 */
	protected long timestamp = TimeUtils.getSyncedTime();
	protected int priority;
	protected byte[] payload;
	protected String errorText;

	public Contact getContact() {
		return contact;
	}

	public void setContact(Contact value) {
		contact = value;
	}

	public ChannelUser getChannelUser() {
		return channelUser;
	}
	
	public int getTotalSize() {
		// The length of the recording in milliseconds, e.g. 3 packets of 60 ms give 180.
		return packetDuration * packets.size();
	}

	public String getErrorText() {
		return errorText;
	}

	public String getChannelUserName() {
		return (channelUser != null) ? channelUser.getName() : null;
	}

	public long getTimestamp() {
		return timestamp;
	}
	
	public int getPacketCount() {
		return packets.size();
	}
	
	public boolean hasPackets() {
		return !packets.isEmpty();
	}
	
	public void setPriority(int priority) {
		this.priority = priority;
	}
	
	public int getPriority() {
		return this.priority;
	}
	
	public void setChannelUser(ChannelUser value) {
		this.channelUser = value;
	}
	
	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}
	
	/**
	 * Swaps in the contact list's matching instance and keeps the current contact when there is no
	 * match.
	 */
	public void refreshContact(ContactList cl) {
		Contact newContact = cl.find(contact);
		if (newContact != null) {
			contact = newContact;
		}
	}

	public void setErrorText(String value) {
		// The error text is stored normalized, not as passed in.
		errorText = TextUtils2.normalize(value);
	}
}
