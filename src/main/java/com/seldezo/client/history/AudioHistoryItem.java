/*
 * Holds a voice or alert history entry whose state sits in plain fields reached through numbered
 * kinds: ints for status (0), channel id (1), priority (2) and retry count (7), times for duration
 * (0) and received time (2), and text for message text (1) and subtitle (6). Other time and text
 * kinds go to BaseHistoryItem. The alert constructor chains through the name-based one to the full
 * one, then fills the rest from the message. The playable, pending and deletable checks build on
 * one another.
 */
package com.seldezo.client.history;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.messages.AlertMessage;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TimeUtils;

public class AudioHistoryItem extends BaseHistoryItem {

	// The type the history store files this kind under.
	@Override
	public int getType() {
		return 2;
	}

	public AudioHistoryItem(boolean outgoing) {
		this.outgoing = outgoing;
	}

	private final boolean outgoing;

	@Override
	public boolean isOutgoing() {
		return outgoing;
	}

	@Override
	public int getCategory() {
		return 1;
	}

	@Override
	public int getItemType() {
		return 2;
	}

	@Override
	public boolean hasFlagOption(int option) {
		// Option 3 and options above 7 report false, and the base class is not asked, so none of
		// its options are added here.
		return option == 0 || option == 1 || option == 2 || option == 4 || option == 5 || option == 6
				|| option == 7;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public int getDirection() {
		return isOutgoing() ? 8 : 2;
	}

	@Override
	public int getRetryCount() {
		return retryCount;
	}

	@Override
	public void setRetryCount(int value) {
		this.retryCount = value;
	}

	@Override
	public int getPriority() {
		return priority;
	}

	public int getChannelId() {
		return channelId;
	}

	private int status;
	private int priority;

	@Override
	public void setPriority(int value) {
		this.priority = value;
	}

	private int channelId;
	private int retryCount;

	@Override
	public long getDuration() {
		return duration;
	}

	@Override
	public long getReceivedTime() {
		return receivedTime;
	}

	private long duration;
	private long receivedTime;
	private boolean hidden;

	@Override
	public boolean isPlayable() {
		// Channel items and items with zero duration are never playable. An outgoing item also
		// needs non-empty message text, while an incoming one plays without any.
		return !channel && duration != 0
				&& !(outgoing && StringUtils.isEmpty(messageText));
	}

	@Override
	public boolean isUnread() {
		// Only incoming items count as unread, and only while status is 0.
		return !outgoing && getStatus() == 0;
	}

	@Override
	public boolean isPendingPlayback() {
		return isPlayable() && status == 0;
	}

	@Override
	public boolean isDeletable() {
		// All four must hold: incoming, not hidden, priority other than Integer.MAX_VALUE, and
		// still pending playback. So a playable incoming item with status 0 and priority 3
		// qualifies, but the same item with priority Integer.MAX_VALUE does not.
		return !isOutgoing() && !isHidden() && getPriority() != Integer.MAX_VALUE && isPendingPlayback();
	}

	@Override
	public String getText() {
		return messageText;
	}

	private String messageText;

	@Override
	public void setMessageText(String value) {
		this.messageText = value;
	}

	@Override
	public String getSubtitle() {
		return subtitle;
	}

	private String subtitle;

	@Override
	public String getContactName() {
		return contactName;
	}

	private String contactName;

	@Override
	public void setContactName(String value) {
		this.contactName = value;
	}

	@Override
	public boolean isTextKind(int kind) {
		// Kind 4 reports as text here, yet textFor and setTextFor hand it to BaseHistoryItem.
		return kind == 1 || kind == 4
				|| kind == 6 || super.isTextKind(kind);
	}

	@Override
	public boolean isTimeKind(int kind) {
		return super.isTimeKind(kind) || kind == 0
				|| kind == 2;
	}

	@Override
	public boolean isHidden() {
		return hidden;
	}

	@Override
	public ChannelUser getUser() {
		return user;
	}

	private ChannelUser user;

	@Override
	public void setUser(ChannelUser value) {
		user = value;
	}

	@Override
	public long timeFor(int kind) {
		switch (kind) {
			case 0:
				return getDuration();
			case 2:
				return receivedTime;
		}
		return super.timeFor(kind);
	}

	@Override
	public String textFor(int kind) {
		switch (kind) {
			case 1:
				// For kinds 1 and 6 a null field comes back as an empty string.
				return StringUtils.nullToEmpty(messageText);
			case 6:
				return StringUtils.nullToEmpty(subtitle);
		}
		return super.textFor(kind);
	}

	@Override
	public void setTimeFor(int kind, long value) {
		switch (kind) {
			case 0:
				duration = value;
				return;
			case 2:
				receivedTime = value;
				return;
		}
		super.setTimeFor(kind, value);
	}

	@Override
	public void setTextFor(int kind, String value) {
		switch (kind) {
			case 1:
				messageText = value;
				break;
			case 6:
				subtitle = value;
				break;
			default:
				super.setTextFor(kind, value);
				break;
		}
	}

	@Override
	public int getIntField(int kind) {
		switch (kind) {
			case 0:
				return getStatus();
			case 1:
				return getChannelId();
			case 2:
				return getPriority();
			case 7:
				return retryCount;
		}
		// Kinds other than 0, 1, 2 and 7 read as 0 without asking the base class, and setIntField
		// ignores them.
		return 0;
	}

	@Override
	public void setIntField(int kind, int value) {
		switch (kind) {
			case 0:
				status = value;
				break;
			case 1:
				channelId = value;
				break;
			case 2:
				priority = value;
				break;
			case 7:
				retryCount = value;
				break;
		}
	}

	@Override
	public void setContact(Contact contact, long time) {
		// Unlike MessageHistoryItem, this does not call the base class's setContact.
		this.receivedTime = time;
		this.subtitle = BaseHistoryItem.contactKey(contact, time);
	}

	@Override
	public void setHidden(boolean value) {
		hidden = value;
	}

	@Override
	public void setStatus(int status, long duration) {
		this.status = status;
		// Status and duration change together, replacing the initial duration that the constructor
		// copied from the item time. A duration of 0 makes the item unplayable.
		this.duration = duration;
	}

	public AudioHistoryItem(boolean incoming, AlertMessage message) {
		// The alert's level is kept as the channel id and its priority; an alert that does not
		// alert stays hidden.
		this(incoming, message.getContact().getName(), message.getContact() instanceof ChannelContact,
				message.getContact().getDisplayName(), message.getTime(), message.getAlertLevel(),
				(ContactAuthor) message.getAuthor());
		this.setUumid(message.getHistoryId());
		this.setPriority(message.getAlertLevel());
		this.setMessageText(message.getTextBody());
		// The received time takes the send time, not message.getTime(), which the chained
		// constructor used for the item time.
		this.setContact(message.getContact(), message.getSendTime());
		// This must run after setContact so that the message's own subtitle replaces the
		// contact-derived one.
		this.setSubtitle(message.getSubtitle());
		this.setServerId(message.getServerId());
		this.setHidden(!message.isAlertEnabled());
	}

	public AudioHistoryItem(boolean incoming, String name,
                             boolean channelMessage, String contactName, long time, int channelId, ContactAuthor user) {
		// A time of 0 means "now": TimeUtils.getSyncedTime() is used instead.
		this(time == 0L ? TimeUtils.getSyncedTime() : time, 
				CoreServices.resolveCrypto().randomId(),
				incoming, name, channelMessage, contactName, channelId, user);
	}	
	
	public AudioHistoryItem(long time, String hash, boolean incoming, String name,
			boolean channelMessage, String contactName, int channelId, ContactAuthor user) {
		// The base receives incoming as given, while outgoing is stored as its negation. Duration
		// starts equal to the item time, so it is non-zero until setStatus changes it.
		super(time, incoming, hash);
		this.outgoing = !incoming;
		this.name = name;
		this.channel = channelMessage;
		this.contactName = contactName;
		this.duration = time;
		this.channelId = channelId;
		this.user = user;
	}
}
