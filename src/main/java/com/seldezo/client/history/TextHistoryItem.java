/*
 * Stores one text message in history, with its body, direction, author, subchannel, state, level,
 * subtype, times and a list of translations. Values are also read and written through numbered
 * fields, and text field 10 holds the translations as JSON written by the shared serializer with a
 * List<Translation> type. Getting and setting the text goes to the body, and every body change
 * sets links to null.
 */
package com.seldezo.client.history;

import com.squareup.moshi.Types;
import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.json.JsonSerializer;
import com.seldezo.messages.TextMessage;
import com.seldezo.platform.StringUtils;
import com.seldezo.transcriptions.Translation;

import java.lang.reflect.Type;
import java.util.List;

public class TextHistoryItem extends BaseHistoryItem {

	// The type the history store files this kind under.
	@Override
	public int getType() {
		return 4096;
	}
	private final boolean outgoing;
	private ChannelUser user;
	private int state;
	private int level;
	
	public TextHistoryItem(boolean outgoing) {
		this.outgoing = outgoing;
	}

	/**
	 * The incoming flag is inverted into the sent flag, so passing true builds an incoming item.
	 * The message id becomes the sequence, the given history id becomes the item id, and the
	 * message's own history id becomes the source.
	 */
	public TextHistoryItem(boolean incoming, TextMessage iem, String historyId) {
		this(iem.getId(), historyId, !incoming, iem.getContact().getName(),
				iem.getContact() instanceof ChannelContact, iem.getTextBody(),
				iem.getAuthor(), iem.getHistoryId());
		setSenderName(iem.getText());
		setTime(iem.getTime());
		setTimestamp(iem.getTime());
		setSubchannel(iem.getSubchannel());
		// The level holds the message's translation count.
		setLevel(iem.getTranslationCount());
		setContactTime(iem.getContact(), iem.getSortOrder());
		setUpdateTime(iem.getUpdatedTime());
		setSubtype(iem.getSubtype());
		setTranslations(iem.getTranslations());
	}

	public TextHistoryItem(long sequence, String id, boolean sent, String contact,
		boolean channel, String message, ChannelUser author, String historyId) {
		super(sequence, true, id);
		outgoing = sent;
		name = contact;
		this.channel = channel;
		body = message;
		this.sequence = sequence;
		user = author;
		this.source = historyId;
	}

	@Override
	public boolean isOutgoing() {
		return outgoing;
	}

	@Override
	public boolean isPending() {
		// Unlike the location item, pending does not require a null author. It needs a non-channel
		// item with a nonzero sequence, plus a non-empty subchannel when outgoing.
		return !channel && (sequence != 0) &&
				(!outgoing || !StringUtils.isNullOrEmpty(subchannel));
	}

	@Override
	public boolean isUnread() {
		return !outgoing && (getFlags() == 0);
	}

	@Override
	public boolean isDisplayable() {
		// Displayable needs an incoming, undeleted, ready item whose state is not
		// Integer.MAX_VALUE.
		return !isOutgoing() && !isDeleted() &&
				(getState() != Integer.MAX_VALUE) && isReady();
	}

	@Override
	public boolean isReady() {
		// Ready needs pending plus zero flags.
		return isPending() && (flags == 0);
	}

	@Override
	public int getState() {
		return state;
	}
	@Override
	public void setState(int value) {
		state = value;
	}

	@Override
	public int getLevel() {
		return level;
	}
	@Override
	public void setLevel(int value) {
		level = value;
	}

	@Override
	public ChannelUser getUser() {
		return user;
	}
	@Override
	public void setUser(ChannelUser value) {
		user = value;
	}

	@Override
	public int getHeaderSize() {
		return isOutgoing() ? 8 : 32;
	}

	private long sequence;
	@Override
	public long getSequence() {
		return sequence;
	}

	// Flags.

	private int flags;
	@Override
	public int getFlags() {
		return flags;
	}

	@Override
	public int getIntField(int field) {
		// Fields 0, 2, 7 and 8 map to flags, state, level and subtype. Other fields read as 0, and
		// setIntField ignores them.
		switch (field) {
			case 0:
				return getFlags();
			case 2:
				return getState();
			case 7:
				return level;
			case 8:
				return subtype;
			default:
				return 0;
		}
	}

	@Override
	public void setFlagsAndSequence(int flags, long sequence) {
		this.flags = flags;
		this.sequence = sequence;
	}

	@Override
	public void setIntField(int field, int value) {
		switch (field) {
			case 0:
				flags = value;
				break;
			case 2:
				state = value;
				break;
			case 7:
				level = value;
				break;
			case 8:
				subtype = value;
				break;
		}
	}

	// HistoryItem

	@Override
	public boolean supportsEditField(int field) {
		// Fields 0, 1, 2 and 4 to 7 can be edited, while fields 3 and 8 cannot, even though they
		// can still be read and written.
		switch (field) {
			case 0:
			case 1:
			case 2:
			case 4:
			case 5:
			case 6:
			case 7:
				return true;
		}
		return false;
	}

	@Override
	public long timeFor(int field) {
		// Fields 0, 2 and 3 are the sequence, contact time and update time. Field 4 is the
		// duration, handled through the base getDuration and setDuration.
		switch (field) {
			case 0:
				return getSequence();
			case 2:
				return contactTime;
			case 3:
				return updateTime;
			case 4:
				return getDuration();
			default:
				return super.timeFor(field);
		}
	}

	@Override
	public boolean isTimeKind(int field) {
		return (super.isTimeKind(field) || (field == 0) || (field == 2) || (field == 3) || (field == 4));
	}

	@Override
	public void setTimeFor(int field, long value) {
		switch (field) {
			case 0:
				sequence = value;
				break;
			case 2:
				contactTime = value;
				break;
			case 3:
				updateTime = value;
				break;
			case 4:
				setDuration(value);
				break;
			default:
				super.setTimeFor(field, value);
				break;
		}
	}

	private long contactTime;
	@Override
	public long getContactTime() {
		return contactTime;
	}
	@Override
	public void setContactTime(Contact contact, long value) {
		contactTime = value;
		// The contact key follows each contact time set here, while setTimeFor(2, ...) changes
		// only the time.
		contactKey = contactKey(contact, value);
	}

	private long updateTime;
	@Override
	public long getUpdateTime() {
		return updateTime;
	}
	@Override
	public void setUpdateTime(long value) {
		updateTime = value;
	}

	// Text values.

	private String subchannel;
	@Override
	public String getSubchannel() {
		return subchannel;
	}
	@Override
	public void setSubchannel(String value) {
		subchannel = value;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public boolean isTextKind(int field) {
		return (field == 1) || (field == 4) || (field == 6)|| (field == 10) || super.isTextKind(field);
	}

	private String contactKey;
	@Override
	public String getContactKey() {
		return contactKey;
	}

	@Override
	public String textFor(int field) {
		switch (field) {
			case 1:
				return StringUtils.emptyIfNull(subchannel);
			case 6:
				return StringUtils.emptyIfNull(contactKey);
			case 10:
				// The translations are serialized to JSON on every read, and a null list gives
				// null rather than an empty string.
				return (translations != null) ? JsonSerializer.INSTANCE
						.toJson(translations, translationType()) : null;
			default:
				return super.getSenderName();
		}
	}

	@Override
	public void setTextFor(int field, String value) {
		switch (field) {
			case 1:
				subchannel = value;
				break;
			case 6:
				contactKey = value;
				break;
			case 10:
				// A null value clears the translations. The parsed result is cast to a list of
				// Translation without a check.
				translations = (value != null) ? (List<Translation>)JsonSerializer.INSTANCE
						.fromJson(value, translationType()) : null;
				break;
			default:
				super.setTextFor(field, value);
				break;
		}
	}

	// Subtype.

	private int subtype = 0;
	@Override
	public int getSubtype() {
		return subtype;
	}
	@Override
	public void setSubtype(int value) {
		subtype = value;
	}

	@Override
	public int getMaxLength() {
		return 4096;
	}

	// Body.

	private String body;
	@Override
	public String getBody() {
		return body;
	}

	@Override
	public void setBody(String value) {
		body = value;
		// Set to null on every body change, including changes made through setText.
		links = null;
	}

	// The history store and the rows read and write the body as the item's text.
	@Override
	public String getText() {
		return body;
	}

	@Override
	public void setText(String value) {
		setBody(value);
	}

	// Translations.

	private List<Translation> translations;

	public List<Translation> getTranslations() {
		return translations;
	}

	public void setTranslations(List<Translation> value) {
		translations = value;
	}

	private Type translationType() {
		// Builds, on each call, the List<Translation> type that Moshi needs to read and write the
		// generic list.
		return Types.newParameterizedType(List.class, Translation.class);
	}
}
