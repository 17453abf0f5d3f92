package com.seldezo.client.core;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * What every incoming voice message holds: where it comes from (contact, subchannel, the user it
 * is addressed to), its codec and the audio packets received so far, one slot per packet index.
 */
public abstract class IncomingMessageBase {

	protected Contact contact;
	protected String subchannel;
	protected ChannelUser recipient;
	protected String streamId;
	protected String codecName;
	protected byte[] codecHeader;
	/** Milliseconds of audio per packet. */
	protected int packetSize;
	/** Received packets by index; null where a packet was lost. */
	protected final List<byte[]> packets = new ArrayList<>();
	private long timestamp;

	public Contact getContact() {
		return contact;
	}

	public String getSubchannel() {
		return subchannel;
	}

	public ChannelUser getRecipient() {
		return recipient;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public synchronized int getPacketCount() {
		return packets.size();
	}

	public synchronized int getDurationMs() {
		return packets.size() * packetSize;
	}
}
