package com.seldezo.client.history;

import com.seldezo.client.contacts.ContactList2;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TimeUtils;

import java.util.List;

/**
 * Every item of this class reports itself as outgoing with direction 8.
 */
public class ChannelUserMessageItem extends MessageHistoryItem {

	private ChannelUser sender;

	@Override
	public ChannelUser getUser() {
		return sender;
	}

	@Override
	public boolean isOutgoing() {
		return true;
	}

	@Override
	public int getDirection() {
		return 8;
	}

	public void setEnabled(boolean value) {
	}

	public boolean isLocked() {
		return false;
	}

	@Override
	public boolean isTextKind(int kind) {
		return super.isTextKind(kind) || kind == 1 || kind == 8;
	}

	@Override
	public String getMessageText() {
		return displayText;
	}

	@Override
	public boolean hasFlagOption(int option) {
		return super.hasFlagOption(option) || option == 4;
	}

	@Override
	public String textFor(int kind) {
		switch (kind) {
			case 1:
				return StringUtils.nullToEmpty(displayText);
		}
		return super.textFor(kind);
	}

	@Override
	public void setTextFor(int kind, String value) {
		switch (kind) {
			case 1:
				displayText = value;
				break;
			default:
				super.setTextFor(kind, value);
				break;
		}
	}

	@Override
	public void setUser(com.seldezo.contacts.ChannelUser value) {
		sender = value;
	}

	public ChannelUserMessageItem() {
		super();
	}

	private String displayText;

	public ChannelUserMessageItem(long time, boolean incoming,
			java.lang.String contactName, String id, int typeValue, int lengthValue, int index, String fileName, String text,
			String userName, ChannelUser sender) {
		super(time, incoming, contactName, id, typeValue, lengthValue, index, fileName, text);
		this.name = userName;
		// channelMessage is true exactly when a sender is given.
		this.channel = sender != null;
		this.sender = sender;
	}

	@Override
	public boolean isPlayable() {
		// A playable item needs display text, no sender, and a name that ContactList2.isEcho
		// rejects.
		return !StringUtils.isEmpty(displayText) && sender == null && !ContactList2.isEcho(name);
	}

	@Override
	public boolean isPendingPlayback() {
		return isPlayable() && statusValue == 0;
	}

	@Override
	public boolean isExpired() {
		// The item expires once the clock passes its time by more than DEFAULT_TIMEOUT. For
		// example, a time of 1000 expires when getSyncedTime() exceeds 121000.
		return getTime() + DEFAULT_TIMEOUT < TimeUtils.getSyncedTime();
	}

	@Override
	public void setContent(String id, byte[] bytes, List<byte[]> chunks, int listenerOptions) {
		// super.setContent resets userIndex to 0 first. Then index is added once per non-null
		// chunk, so index 5 with chunks [a, null, b] gives 10.
		super.setContent(id, bytes, chunks, listenerOptions);
		if (chunks != null) {
			for (int i = 0; i < chunks.size(); i++) {
				bytes = chunks.get(i);
				if (bytes != null) {
					userIndex += index;
				}
			}
		}
	}

	@Override
	public void setMessageText(String displayText) {
		this.displayText = displayText;
	}

	// Voice audio: where its stored copy is (the codec it was recorded with is its mime type).
	protected String audioFile;
	protected int audioLength;
	protected boolean audioLoaded;
	private boolean ttsPending;
	private String recipientName;

	/** The message id is the stored one that the constructor and setContent fill. */
	public String getMessageId() {
		return getStoredMessageId();
	}

	public void setMessageId(String value) {
		setStoredMessageId(value);
	}

	/**
	 * Hands the header and packets to setContent, which keeps them where a subclass supplies
	 * storage (setBytes/setChunks) for writeTo. The length counts the received packets.
	 */
	public void setAudio(String codecName, byte[] codecHeader, List<byte[]> packets, int packetSize) {
		setMimeType(codecName);
		int received = 0;
		if (packets != null) {
			for (byte[] packet : packets) {
				if (packet != null) {
					received++;
				}
			}
		}
		audioLength = received * packetSize;
		audioLoaded = packets != null;
		setContent(getStoredMessageId(), codecHeader, packets, packetSize);
	}

	public void setAudioState(String file, int length, boolean loaded) {
		audioFile = file;
		audioLength = length;
		audioLoaded = loaded;
	}

	public void setCodecName(String value) {
		setMimeType(value);
	}

	/** An item stands alone unless it wraps another one (see self). */
	public boolean isStandalone() {
		return self() == this;
	}

	public boolean isTtsPending() {
		return ttsPending;
	}

	public void setTtsPending(boolean value) {
		ttsPending = value;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String value) {
		recipientName = value;
	}

	public boolean isFlagged() {
		return (getFlags() & Flags.FLAGGED) != 0;
	}

	/** Direct messages get a delivery receipt; channel messages do not. */
	public boolean needsReceipt() {
		return !isChannel();
	}

	/** The receipt is pending until a send state is recorded for the item. */
	public boolean isReceiptPending() {
		return getSendState() == 0;
	}
}
