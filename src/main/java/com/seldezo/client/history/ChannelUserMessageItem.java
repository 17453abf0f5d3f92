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

	public ChannelUserMessageItem(long clockSkew, boolean incoming,
			java.lang.String contactName, String id, int typeValue, int lengthValue, int index, String fileName, String text,
			String userName, ChannelUser sender) {
		super(clockSkew, incoming, contactName, id, typeValue, lengthValue, index, fileName, text);
		this.name = userName;
		// channelMessage is true exactly when a sender is given.
		this.channel = sender != null;
		this.sender = sender;
	}

	@Override
	public boolean isPlayable() {
		// A playable item needs display text, no sender, and a name that ContactList2.isEcho
		// rejects.
		return !StringUtils.isEmpty((CharSequence) displayText) && sender == null && !ContactList2.isEcho(name);
	}

	@Override
	public boolean isPendingPlayback() {
		return isPlayable() && statusValue == 0;
	}

	@Override
	public boolean isExpired() {
		// The item expires once the clock passes its time by more than DEFAULT_TIMEOUT. For
		// example, a time of 1000 expires when getClockSkew() exceeds 121000.
		return getTime() + DEFAULT_TIMEOUT < TimeUtils.getClockSkew();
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
}
