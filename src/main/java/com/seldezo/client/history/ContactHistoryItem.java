package com.seldezo.client.history;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactList2;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TimeUtils;

import java.util.List;

public class ContactHistoryItem extends MessageHistoryItem {

	private String textValue2;   // Additional text value
	private int intValue;        // Integer value
	private String keyId;        // Id of the key the message was encrypted with
	private String keySignature; // Signature of that key
	private boolean inProgress;  // The message is still being recorded or sent

	public ContactHistoryItem() {
	}

	public ContactHistoryItem(
		long id, boolean outgoing, String name, String fileName,
		int timestampMinutes, int timestampSeconds, int length,
		String mime, String text) {
		super(id, outgoing, name, fileName,
			timestampMinutes, timestampSeconds, length, mime, text);
	}

	@Override
	public void setContent(String text, byte[] value, List<byte[]> chunks, int formatSize) {
		super.setContent(text, value, chunks, formatSize);
		if (chunks != null) {
			// Example: index 3 with 4 chunks gives userIndex 12.
			userIndex = index * chunks.size();
		}
	}

	@Override
	public int getKind() {
		return 1;
	}

	@Override
	public void setTextFor(int key, String value) {
		// Key 1 is kept here in textValue2, not in the base class.
		if (key == 1) {
			textValue2 = value;
		} else {
			super.setTextFor(key, value);
		}
	}

	@Override
	public void setIntValue(int value) {
		intValue = value;
	}

	@Override
	public void setIntAttribute(int key, int value) {
		// Key 7 uses the same field as setIntValue().
		if (key == 7) {
			intValue = value;
		} else {
			super.setIntAttribute(key, value);
		}
	}

	@Override
	public int getIntAttribute(int key) {
		if (key == 7) {
			return intValue;
		}
		return super.getIntAttribute(key);
	}

	@Override
	public int getIntValue() {
		return intValue;
	}

	@Override
	public void setTextValue(String value) {
		// Writes textValue2, which getTextValue() reads; the inherited textValue field, set in
		// applyContact, is separate.
		textValue2 = value;
	}

	public void applyContact(Contact contact, String display, ChannelUser secondary) {
		// A null contact leaves the item unchanged.
		if (contact != null) {
			setContactType(contact.getType());
			setChannel(contact instanceof ChannelContact);
			fileName = display;
			textValue = secondary != null ? secondary.getName() : null;
		}
	}

	/** The item's id: its hash, made from the item's timestamp the first time it is asked for. */
	public String getId() {
		if (hash == null) {
			hash = createHash(getTimestamp());
		}
		return hash;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String value) {
		keyId = value;
	}

	public void setKeySignature(String value) {
		keySignature = value;
	}

	public void setInProgress(boolean value) {
		inProgress = value;
	}

	/** A message still in progress is not played back from history. */
	@Override
	public boolean isTransient() {
		return inProgress;
	}

	/**
	 * Keeps the recording: the codec header and packets go to setContent, which stores them for
	 * writeTo; the packet duration makes the item's length.
	 */
	public void setAudio(String codecName, byte[] codecHeader, List<byte[]> packets, int packetDuration) {
		setMimeType(codecName);
		setContent(getStoredMessageId(), codecHeader, packets, packetDuration);
	}

	/** The server's time for the sent message; the contact's name names the item, as matchesContact reads it. */
	public void setSendTime(Contact contact, long time) {
		if (contact != null) {
			name = contact.getName();
		}
		setTimeSent(time);
	}

	@Override
	public boolean isReachableAndFailed() {
		return isReachable() && statusValue == 6;
	}

	@Override
	public boolean isFailed() {
		return getStatusCode() == 6;
	}

	@Override
	public boolean isStale() {
		return getStatusCode() != 6 || getTimestamp() + 120000L < TimeUtils.getSyncedTime();
	}

	@Override
	public String textFor(int key) {
		if (key == 1) {
			return StringUtils.emptyIfNull(textValue2);
		}
		return super.textFor(key);
	}

	@Override
	public String getTextValue() {
		return textValue2;
	}

	@Override
	public boolean hasIntAttribute(int key) {
		return super.hasIntAttribute(key) || key == 7;
	}

	@Override
	public boolean isTextKind(int key) {
		return super.isTextKind(key) || key == 1;
	}

	@Override
	public boolean isReachable() {
		// Requires a nonzero status and either a channel or a name that isEcho rejects.
		return statusValue != 0 && (channel || !ContactList2.isEcho(name));
	}

	@Override
	public boolean isRetryable() {
		return false;
	}

	@Override
	public boolean isPlayable() {
		// Also excluded when the queue index is Integer.MAX_VALUE.
		return !isTransient() && getQueueIndex() != Integer.MAX_VALUE && isReachableAndFailed();
	}
}
