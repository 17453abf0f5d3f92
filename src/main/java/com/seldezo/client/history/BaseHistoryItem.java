/*
 * Abstract base for history items that gives every HistoryItem member a default, mostly 0, null,
 * false or an ignored setter, and keeps the state all kinds share: time, hash, contact name and
 * channel flag, delivery state, and review, transfer and transcription data. Subclasses override
 * what their kind keeps and must supply getType, which isMedia, getEmergencyType and getItemType
 * read. An item's identity is its hash: the three-argument constructor keeps a 32-character hash
 * or makes a random one, and isSameItem and matchesHash compare hashes ignoring case. The contact
 * is held as a name plus a channel flag, set by setName, setContact or setContactAndRecording and
 * looked up again by resolveContact and matchesContact. Generic accessors such as getLongField,
 * getStringField and getIntAttribute route through timeFor, textFor and getIntField, which handle
 * only a few field ids.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.ContactList;
import com.seldezo.core.links.LinkInfo;
import com.seldezo.history.HistoryItem;
import com.seldezo.history.HistoryUtil;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.Compare;
import com.seldezo.utils.Counter;

import java.util.List;
import java.util.Objects;
import java.util.Random;

/**
 * The class leaves getType to subclasses, and most of its methods return fixed defaults until a
 * subclass overrides them.
 */
public abstract class BaseHistoryItem implements HistoryItem {
	public static final int BATCH_LIMIT = 10;
	public static final int BATCH_MIN = 6;

	private String key;

	public String getKey() {
		return key;
	}
	
	// Changing the key drops the cached links.
	public void setKey(String value) {
		// Objects.equals treats two nulls as equal, so setting the same key again, null included,
		// keeps the cached links; only a real change clears them before the new key is stored.
		if (!Objects.equals(key, value)) {
			links = null;
		}
		
		key = value;
	}

	/**
	 * One generator shared by all items; createHash adds its next long to the time, so items
	 * created in the same millisecond are unlikely to share a hash.
	 */
	private static final Random random = new Random();
	
	/**
	 * Numbered apart from the STATE_ constants: Statuses.FAILED is 3 while STATE_FAILED is 4, so
	 * values from the two sets must not be mixed.
	 */
	public static class Statuses {
		public static final int PENDING = 0;
		public static final int SENT = 1;
		public static final int READ = 2;
		public static final int FAILED = 3;
	}
	
	/**
	 * Kinds.TEXT is 0 but KIND_TEXT is 1; these two numberings are separate.
	 */
	public static class Kinds {
		public static final int TEXT = 0;
		public static final int AUDIO = 1;
		public static final int IMAGE = 2;
	}

	/**
	 * Each flag is a distinct power of two so several can share one int, for example UNREAD |
	 * FLAGGED gives 9.
	 */
	public static class Flags {
		public static final int UNREAD = 1;
		public static final int PENDING = 2;
		public static final int HIDDEN = 4;
		public static final int FLAGGED = 8;
		public static final int LOCKED = 16;
		public static final int OUTGOING = 32;
	}

	/**
	 * The base keeps no flags: getFlags reports 0, and setFlags and setFlagsAndSequence discard
	 * their arguments, the sequence included, so setSequence and setTimeFor are the base paths to
	 * the sequence.
	 */
	@Override
	public int getFlags() {
		return 0;
	}

	@Override
	public void setFlags(int value) {
	}

	@Override
	public void setFlagsAndSequence(int flags, long order) {
	}

	@Override
	public long getSequence() {
		// Reports -1 until setSequence, or setTimeFor with KIND_NOTICE, stores a value, since the
		// field starts at -1.
		return sequence;
	}
	
	@Override
	public void setSequence(long value) {
		sequence = value;
	}

	@Override
	public long getTime() {
		return time;
	}

	@Override
	public void setTime(long value) {
		time = value;
	}

	// Sets the value of a time field.
	public void setTimeFor(int field, long value) {
		// Only field id KIND_NOTICE (5) is handled, and it writes the sequence; every other id is
		// ignored. timeFor reads the same mapping back, and setLongField routes here.
		if (field == KIND_NOTICE) {
			setSequence(value);
		}
	}

	@Override
	public long getDuration() {
		return 0;
	}

	@Override
	public long getOrder() {
		return 0;
	}

	@Override
	public void setDuration(long value) {
	}

	@Override
	public String getAddress() {
		return null;
	}

	@Override
	public void setLink(String value) {
	}

	@Override
	public void setTitle(String value) {
	}

	@Override
	public void setDescription(String value) {
	}

	@Override
	public void setOwner(String value) {
	}

	@Override
	public String getLabel() {
		// Returns whatever setLabel stored, null by default.
		return label;
	}

	@Override
	public int getPosition() {
		return 0;
	}

	@Override
	public void setIndex(int index) {
	}

	@Override
	public double getAltitude() {
		return 0;
	}

	@Override
	public void setAltitude(double value) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public double getAccuracy() {
		return accuracy;
	}

	@Override
	public String getNote() {
		return null;
	}

	@Override
	public String getSubject() {
		return null;
	}

	@Override
	public ChannelUser getUser() {
		return null;
	}

	@Override
	public void setLength(int value) {
	}

	@Override
	public void setType(int type) {
	}

	@Override
	public void setTimestamp(long timestamp) {
		// Kept apart from time: setTime and setTimestamp write different fields, and getTimestamp
		// reads only this one.
		this.timestamp = timestamp;
	}
	
	public void setPriority(int value) {
	}

	public double getCoordinate(int field) {
		return 0;
	}
	
	@Override
	public void setSubject(String subject) {
	}
	
	public void setUser(ChannelUser user) {
	}

	public void setDoubleField(int field, double value) {
	}
	
	@Override
	public double getLongitude() {
		return 0;
	}

	@Override
	public long getReceivedTime() {
		return 0;
	}
	
	@Override
	public double getLatitude() {
		return 0;
	}

	public void setIntField(int field, int value) {
	}
	
	public int getIntField(int field) {
		return 0;
	}

	@Override
	public void setContactTime(Contact contact, long time) {
	}
	
	// The contact's display name, where a history record gives it.
	private String contactDisplayName;

	public void setContactDisplayName(String value) {
		contactDisplayName = value;
	}

	@Override
	public String getDisplayName() {
		// Null until setContactDisplayName stores a value; the base never derives it from the
		// contact.
		return contactDisplayName;
	}

	@Override
	public void setLines(String[] lines) {
	}

	@Override
	public String getTextValue() {
		return null;
	}

	@Override
	public int getSize() {
		return 0;
	}

	@Override
	public String getText() {
		return null;
	}

	@Override
	public boolean isVisible() {
		// Base items are always visible, in line with isHidden returning false and setHidden
		// ignoring its argument.
		return true;
	}

	@Override
	public int getRetryCount() {
		return retryCount;
	}

	// Gets a comparator of items' hashes.
	public static Compare textComparator() {
		// Built on the first call and kept in a static field, so later calls return the same
		// comparator instance.
		if (textComparator == null) {
			textComparator = new Compare() {
				@Override
				public int compare(Object o1, Object o2) {
					// Each side may be an item, compared by its hash, or a String taken as a hash,
					// so a bare hash can be compared against items in a list sorted by hash; null
					// or any other type leaves the empty string.
					String s1 = "";
					if (o1 != null) {
						if(o1 instanceof BaseHistoryItem) {
							s1 = ((BaseHistoryItem)o1).hash; 
						}
						else if (o1 instanceof String) {
							s1 = (String)o1;
						}
						else {
							s1 = "";
						}
					}
					String s2 = "";
					if (o2 != null) {
						if(o2 instanceof BaseHistoryItem) {
							s2 = ((BaseHistoryItem)o2).hash; 
						}
						else if (o2 instanceof String) {
							s2 = (String)o2;
						}
					}
					// The final compareTo keeps case, while textEquals uses equalsIgnoreCase, so
					// two hashes differing only in case sort apart here yet count as the same for
					// matchesHash.
					return com.seldezo.util.TextUtils2.emptyIfNull(s1).compareTo(com.seldezo.util.TextUtils2.emptyIfNull(s2));
				}
			};
		}
		return textComparator;
	}

	public static final int TYPE_BITS = 3;
	
	public static final int STATUS_NONE = 0;
	public static final int STATUS_PENDING = 1;

	/**
	 * KIND_AUDIO, KIND_IMAGE, KIND_LOCATION and KIND_ADMIN all equal 3, so a test against any one
	 * of them also matches the other three. KIND_NOTICE doubles as the time field id in timeFor
	 * and setTimeFor, and KIND_CHANNEL is the one id isTextKind accepts.
	 */
	public static final int KIND_TEXT = 1;
	public static final int KIND_TRANSLATION = 2;
	public static final int KIND_AUDIO = 3;
	public static final int KIND_IMAGE = 3;
	public static final int KIND_LOCATION = 3;
	public static final int KIND_ADMIN = 3;
	public static final int KIND_CALL = 4;
	public static final int KIND_NOTICE = 5;
	public static final int KIND_CONTACT = 6;
	public static final int KIND_EMERGENCY = 7;
	public static final int KIND_CHANNEL = 8;
	public static final int KIND_EVENT = 9;
	
	/**
	 * These strings are the keys toTypeKey returns for 0 to 2, toStateKey for 0 and 1, and
	 * toServiceKey for 0, 1, 6 and 7; those methods repeat the literals, so a key changed here
	 * must be changed there too.
	 */
	public static final String STATUS_KEY = "st";
	public static final String TRANSLATION_KEY = "tr";
	public static final String RECEIPT_KEY = "rc";
	
	public static final String STATE_KEY = "sts";
	public static final String TTS_KEY = "tts";
	public static final String SERVICE_KEY = "srv";

	public static final String SID_KEY = "sid";
	public static final String RSH_KEY = "rsh";
	
	public static final String EMERGENCY_KEY = "emg";
	
	/**
	 * Values of the state field: new items start at STATE_NEW, reset returns to it, and
	 * getSendState and setSendState read and write the same field as getState and setState.
	 */
	public static final int STATE_NEW = 0;
	public static final int STATE_SENT = 1;
	public static final int STATE_READ = 2;
	public static final int STATE_DONE = 3;
	public static final int STATE_FAILED = 4;
	public static final int STATE_CANCELLED = 5;
	
	/**
	 * FIELD_TIME, FIELD_FLAGS and FIELD_TEXT all equal 0. Only FIELD_ID is acted on in the base,
	 * where textFor and setTextFor map it to the subtitle.
	 */
	public static final int FIELD_TIME = 0;
	public static final int FIELD_FLAGS = 0;
	public static final int FIELD_TEXT = 0;
	public static final int FIELD_TYPE = 1;
	public static final int FIELD_SUBJECT = 2;
	public static final int FIELD_USER = 3;
	public static final int FIELD_CONTACT = 4;
	public static final int FIELD_STATE = 5;
	public static final int FIELD_DURATION = 6;
	public static final int FIELD_SIZE = 7;
	public static final int FIELD_ID = 8;
	public static final int FIELD_PATH = 9;
	public static final int FIELD_LINK = 10;
	public static final int FIELD_ORDER = 11;
	
	public static final int ACCESS_NONE = 0;
	public static final int ACCESS_READ = 1;
	public static final int ACCESS_WRITE = 2;
	
	public static final int HEADER_SIZE = 12;

	/**
	 * Comparators built on first use and shared by all items; timeComparator and textComparator
	 * fill them.
	 */
	private static Compare timeComparator;
	private static Compare textComparator;
	
	// Creates a new history item.
	public BaseHistoryItem() {
	}

	// Creates a new history item with the given time, direction and hash.
	public BaseHistoryItem(long time, boolean incoming, String hash) {
		// The incoming flag is stored as given; ChannelMessageItem passes true here and keeps its
		// own direction separately.
		this.time = time;
		this.incoming = incoming;
		// validHash keeps a non-null hash of exactly 32 characters; null or any other length, for
		// example 31 characters, is replaced by createHash seeded with this time. The no-argument
		// constructor leaves the hash null.
		this.hash = validHash(hash, time);
	}
	
	// Gets the value of a time field.
	public long timeFor(int field) {
		// Mirrors setTimeFor: KIND_NOTICE returns the sequence, any other id 0. getLongField reads
		// through here.
		if (field == KIND_NOTICE) {
			return getSequence();
		}
		return 0;
	}

	// Gets a comparator of items' time.
	public static Compare timeComparator() {
		// Reads the cached comparator once; on the first call it builds one and stores it for
		// later calls.
		Compare c = timeComparator;
		if (c == null) {
			c = new Compare() {
				@Override
				public int compare(Object o1, Object o2) {
					// An item gives its time, a Counter its value, and anything else, null
					// included, counts as 0, so a Counter holding a time can be compared against
					// items, for example when searching a list sorted by time.
					long t1;
					if (o1 instanceof BaseHistoryItem) {
						t1 = ((BaseHistoryItem)o1).getTime();
					}
					else if (o1 instanceof Counter) {
						t1 = ((Counter)o1).getValue();
					}
					else {
						t1 = 0;
					}
					long t2 = 0;
					if (o2 instanceof BaseHistoryItem) {
						t2 = ((BaseHistoryItem)o2).getTime();
					}
					else if (o2 instanceof Counter) {
						t2 = ((Counter)o2).getValue();
					}
					// Long.compare orders without subtracting, so times far apart, such as
					// Long.MIN_VALUE against 1, cannot overflow into a wrong sign.
					return Long.compare(t1, t2);
				}
			};
			timeComparator = c;
		}
		return c;
	}

	public BaseHistoryItem self() {
		return this;
	}
	
	// Retrieves the specified string field value.
	public String textFor(int field) {
		// Only FIELD_ID has a text value, the subtitle; every other id gives an empty string, not
		// null. getStringField reads through here.
		if (field == FIELD_ID) {
			return getSubtitle();
		}
		return "";
	}

	// Sets the specified text field.
	public void setTextFor(int field, String value) {
		// Writes only for FIELD_ID, into the subtitle; other ids are ignored.
		if (field == FIELD_ID) {
			setSubtitle(value);
		}
	}
	
	public boolean supportsTimeField(int field) {
		return false;
	}

	public static String toDataKey(int index) {
		// Index 3 gives "d3"; there is no range check, so a negative index gives a key such as
		// "d-1".
		return "d" + index;
	}
	
	public static String toTypeKey(int index) {
		// Indexes 0 to 2 give the named keys; any other index gives "i" plus the number, for
		// example 5 gives "i5".
		switch (index) {
			case 0: return "st";
			case 1: return "tr";
			case 2: return "rc";
			default: return "i" + index;
		}
	}
	
	public static String toStateKey(int index) {
		// 0 and 1 give STATE_KEY and TTS_KEY; from 2 on the key is "l" plus the index, so 2 gives
		// "l2".
		switch (index) {
			case 0: return "sts";
			case 1: return "tts";
			default: return "l" + index;
		}
	}
	
	public static String toServiceKey(int index) {
		// Only 0, 1, 6 and 7 have named keys; 2 to 5 and every other index fall to "s" plus the
		// index, so 3 gives "s3".
		switch (index) {
			case 0: return "srv";
			case 1: return "sid";
			case 6: return "rsh";
			case 7: return "emg";
			default: return "s" + index;
		}
	}

	public boolean isUnknownField(int index) {
		return false;
	}
	
	public boolean isTimeKind(int index) {
		// True only for KIND_NOTICE (5), the one id timeFor and setTimeFor handle; isTextKind
		// likewise accepts only KIND_CHANNEL (8).
		return index == KIND_NOTICE;
	}

	public boolean isTextKind(int index) {
		return index == KIND_CHANNEL;
	}

	@Override
	public boolean hasIntField(int index, int value) {
		return false;
	}

	@Override
	public int getHeaderSize() {
		return 0;
	}

	protected long time;
	protected long timestamp;
	protected String hash;
	protected long sequence = -1;
	protected String name;
	protected String subtitle;
	protected boolean incoming;
	protected boolean sent;
	protected boolean channel;
	protected boolean unread;
	protected boolean active = false;
	protected int state = STATE_NEW;
	protected String source;
	protected List<LinkInfo> links;

	@Override
	public boolean isActive() {
		return active;
	}

	@Override
	public void setActive(boolean value) {
		active = value;
	}
	
	@Override
	public int getKind() {
		return 0;
	}

	@Override
	public boolean isSupportedKind() {
		// Passes getKind to HistoryUtil; the base getKind is 0, so the answer for base items
		// depends on how HistoryUtil treats kind 0.
		return HistoryUtil.isSupportedKind(getKind());
	}

	@Override
	public String getSubtitle() {
		return subtitle;
	}

	@Override
	public void setSubtitle(String value) {
		subtitle = value;
	}
	
	@Override
	public Contact resolveContact(ContactList contacts) {
		// A null list resolves to null. Otherwise the channel flag picks the lookup: channels by
		// findChannel, users by findUser, both by the stored name.
		if (contacts == null) {
			return null;
		}
		if (channel) {
			return contacts.findChannel(name);
		}
		else {
			return contacts.findUser(name);
		}
	}
	
	/**
	 * A null contact matches every item. Otherwise the channel flags must agree and the contact's
	 * name must equal the stored name.
	 */
	@Override
	public boolean matchesContact(Contact contact) {
		if (contact == null) {
			return true;
		}
		// The item keeps its contact's name (not the hashed contact id).
		if (contact.isChannel() == channel) {
			return Contact.namesEqual(contact.getName(), name);
		}
		return false;
	}
	
	@Override
	public void refresh() {
	}

	@Override
	public boolean isHidden() {
		return false;
	}

	@Override
	public String getSource() {
		return source;
	}

	@Override
	public void setSource(String source) {
		this.source = source;
	}

	@Override
	public String getName() {
		return name;
	}

	/**
	 * Returns the stored list itself; setKey drops it to null when the key changes.
	 */
	public List<LinkInfo> getLinks() {
		return links;
	}

	public void setLinks(List<LinkInfo> value) {
		links = value;
	}

	public boolean hasLinks() {
		// Tests only for null, so an empty list still counts as having links.
		return links != null;
	}

	@Override
	public void setSent(boolean value) {
		sent = value;
	}
	
	@Override
	public boolean isSent() {
		return sent;
	}
	
	@Override
	public void setName(String value) {
		name = value;
	}

	@Override
	public boolean isIncoming() {
		return incoming;
	}

	@Override
	public void setIncoming(boolean value) {
		incoming = value;
	}
	
	@Override
	public boolean isMedia() {
		// Media are the types 1, 2, 8, 512 and 4096 from getType; a ChannelMessageItem reports 32,
		// so it is not media.
		int type = getType();
		return type == 1 || type == 8 || type == 4096 || type == 2 || type == 512;
	}

	@Override
	public boolean isChannel() {
		return channel;
	}

	@Override
	public void setChannel(boolean value) {
		this.channel = value;
	}

	@Override
	public boolean isUnread() {
		return unread;
	}

	@Override
	public void setUnread(boolean value) {
		this.unread = value;
	}

	@Override
	public void setState(int value) {
		this.state = value;
	}
	
	@Override
	public int getState() {
		return this.state;
	}
	
	@Override
	public long getTimestamp() {
		return timestamp;
	}
	
	public static String createHash(long time) {
		// The random long plus the time is encoded and hashed, so two calls with the same time
		// almost always differ; long addition wraps rather than failing.
		return com.seldezo.utils.HashUtils.hash(com.seldezo.utils.RandomUtil.encode(random.nextLong() + time));
	}
	
	public static String contactKey(Contact contact, long time) {
		// Unlike createHash this is deterministic: the normalized name, the contact type and the
		// time, joined with newlines, always hash to the same key. The contact must not be null.
		return com.seldezo.utils.HashUtils.hash(StringUtils.normalize(contact.getName()) + "\n" + contact.getType() + "\n" + time);
	}
	
	// Keeps a 32-character hash, otherwise generates a new one.
	private static String validHash(String hash, long timestamp) {
		// Only the length is checked: a 32-character hash is kept with its case and content
		// unchanged.
		return hash != null && hash.length() == 32 ? hash : createHash(timestamp);
	}
	
	@Override
	public String getHash() {
		return hash;
	}
	
	@Override
	public void setHash(String value) {
		hash = value;
	}
	
	@Override
	public boolean matchesHash(String value) {
		// Case is ignored, so a hash given in upper case matches the stored lower-case one and the
		// reverse.
		return textEquals(value, hash);
	}
	
	public static boolean textEquals(String s1, String s2) {
		return com.seldezo.util.TextUtils2.emptyIfNull(s1).equalsIgnoreCase(com.seldezo.util.TextUtils2.emptyIfNull(s2));
	}
	
	@Override
	public boolean isSameItem(HistoryItem other) {
		// The same instance always matches; otherwise a null other is false, and two distinct
		// items match when textEquals finds their hashes equal ignoring case.
		return other == this || other != null && textEquals(getHash(), other.getHash());
	}
	
	public boolean restoreFrom(com.seldezo.client.history.RingFileCache cache, HistoryImageStore imageStore) {
		// The base keeps nothing in the ring file, so there is nothing to restore and it reports
		// success.
		return true;
	}
	
	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public boolean isStale() {
		return false;
	}

	@Override
	public boolean isReady() {
		return false;
	}

	public void setOption(int value) {
	}

	@Override
	public void setStringField(int field, String value) {
	}

	@Override
	public void setLatitude(double value) {
	}

	@Override
	public void setLongitude(double value) {
	}

	public void setSize(int value) {
	}

	@Override
	public void setFlagged(boolean value) {
	}

	@Override
	public void setMessageText(String value) {
	}

	public void setCaption(String value) {
	}

	public String getCaption() {
		return null;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean isPending() {
		return false;
	}

	@Override
	public boolean isFailed() {
		return false;
	}

	@Override
	public void setText(String text) {
	}

	@Override
	public int getTextLength() {
		return 0;
	}

	@Override
	public int getPriority() {
		return 0;
	}

	@Override
	public int getLength() {
		return 0;
	}
	
	@Override
	public boolean isDisplayable() {
		return false;
	}
	
	@Override
	public String[] getStrings() {
		return null;
	}
	
	@Override
	public void setHidden(boolean value) {
	}

	@Override
	public boolean isOlderThan(long time) {
		return false;
	}

	// State of the HistoryItem members that every kind of item keeps: delivery, review, download
	// and transcription state, server identity and the emergency an item belongs to.
	protected double accuracy;
	protected int retryCount;
	protected String label;
	protected boolean live;
	protected long arrivalTime;
	protected long timeTaken;
	protected boolean large;
	protected boolean allowAddNew;
	protected int transferStatus;
	protected int reviewed;
	protected String reviewer;
	protected int recipients;
	protected boolean serverIdSearch;
	protected boolean played;
	protected boolean read;
	protected int downloaded;
	/**
	 * Written only together with statusTime through setStatus, and cleared with it by reset.
	 */
	protected int status;
	protected long statusTime;
	protected long recordingId;
	protected boolean emergency;
	protected boolean alert;
	protected boolean muted;
	protected String[] serverAddresses;
	protected String serverId;
	protected String subchannel;
	protected String channelUser;
	protected com.seldezo.transcriptions.Transcription transcriptionValue;
	protected String command;
	protected long sentTime;
	protected String emergencyId;
	protected String fileName;
	protected String path;
	protected String url;
	protected double heading;
	protected ChannelUser authorUser;
	// The dispatch call the item belongs to, -1 for none.
	protected long callId = -1L;
	// The sender's unique message id, which the server echoes back with the message.
	protected String uumid;

	/** Transfer status of an item whose content has reached the server. */
	public static final int TRANSFER_UPLOADED = 2;

	public boolean getLive() {
		return live;
	}

	public void setLive(boolean live) {
		this.live = live;
	}

	public long getArrivalTime() {
		return arrivalTime;
	}

	public void setArrivalTime(long arrivalTime) {
		this.arrivalTime = arrivalTime;
	}

	public long getTimeTaken() {
		return timeTaken;
	}

	public void setTimeTaken(long timeTaken) {
		this.timeTaken = timeTaken;
	}

	public boolean getLarge() {
		return large;
	}

	public boolean isAllowAddNew() {
		return allowAddNew;
	}

	public boolean getIncoming() {
		return isIncoming();
	}

	public int getTransferStatus() {
		return transferStatus;
	}

	public void setTransferStatus(int value) {
		transferStatus = value;
	}

	public boolean isUploaded() {
		// Only transfer status 2 counts as uploaded; reset puts it back to 0.
		return transferStatus == TRANSFER_UPLOADED;
	}

	public int getReviewed() {
		return reviewed;
	}

	public String getReviewer() {
		return reviewer;
	}

	// The reviewed state and who reviewed go together.
	public void setReviewed(int reviewed, String reviewer) {
		this.reviewed = reviewed;
		this.reviewer = reviewer;
	}

	public int getRecipients() {
		return recipients;
	}

	public void setRecipients(int recipients) {
		this.recipients = recipients;
	}

	public boolean isServerIdSearch() {
		return serverIdSearch;
	}

	public boolean isPlayed() {
		return played;
	}

	public void setPlayed(boolean played) {
		this.played = played;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean isRead) {
		read = isRead;
	}

	public int getDownloaded() {
		return downloaded;
	}

	public boolean isDownloaded() {
		// Any nonzero value counts as downloaded, negative ones included.
		return downloaded != 0;
	}

	public void setDownloaded(int value) {
		downloaded = value;
	}

	public int getStatus() {
		return status;
	}

	// The status is kept with the time it changed.
	public void setStatus(int status, long time) {
		this.status = status;
		this.statusTime = time;
	}

	public long getRecordingId() {
		return recordingId;
	}

	public void setRecordingIdValue(long recordingId) {
		this.recordingId = recordingId;
	}

	// The contact's name becomes the item's name, so resolveContact and matchesContact find it again.
	public void setContactAndRecording(Contact contact, long recordingId) {
		// A null contact leaves the name and channel flag as they were, but the recording id is
		// still stored.
		if (contact != null) {
			name = contact.getName();
			channel = contact.isChannel();
		}
		this.recordingId = recordingId;
	}

	public Contact getContact(ContactList contactList) {
		return resolveContact(contactList);
	}

	public boolean isFromContact(Contact contact) {
		// Unlike matchesContact, which matches every item for a null contact, a null contact here
		// gives false.
		return contact != null && matchesContact(contact);
	}

	public boolean isEmergency() {
		return emergency;
	}

	public void setEmergency(boolean isEmergency) {
		emergency = isEmergency;
	}

	public String getEmergencyId() {
		return emergencyId;
	}

	public void setEmergencyId(String id) {
		emergencyId = id;
	}

	// Emergency items report their own type, every other item 0.
	public int getEmergencyType() {
		return emergency ? getType() : 0;
	}

	public boolean isAlert() {
		return alert;
	}

	public void setAlert(boolean isAlert) {
		alert = isAlert;
	}

	public boolean isMuted() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public void setAccuracy(double accuracy) {
		this.accuracy = accuracy;
	}

	public double getHeading() {
		return heading;
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public String[] getServerAddresses() {
		return serverAddresses;
	}

	public void setServerAddresses(String[] value) {
		serverAddresses = value;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String value) {
		serverId = value;
	}

	public void setAllowAddNew(boolean value) {
		allowAddNew = value;
	}

	public void setServerIdSearch(boolean value) {
		serverIdSearch = value;
	}

	public boolean matchesServerId(String id) {
		// A null server id never matches, not even a null id; the comparison keeps case, unlike
		// matchesHash.
		return serverId != null && serverId.equals(id);
	}

	public String getSubchannel() {
		return subchannel;
	}

	public void setSubchannel(String subchannel) {
		this.subchannel = subchannel;
	}

	public String getChannelUser() {
		return channelUser;
	}

	public void setChannelUser(String channelUser) {
		this.channelUser = channelUser;
	}

	public long getCallId() {
		return callId;
	}

	public void setCallId(long callId) {
		this.callId = callId;
	}

	/** Who sent the item: as set, else the user the kind of item keeps (getUser). */
	public ChannelUser getAuthor() {
		return authorUser != null ? authorUser : getUser();
	}

	public void setAuthor(ChannelUser author) {
		authorUser = author;
	}

	public com.seldezo.transcriptions.Transcription getTranscription() {
		return transcriptionValue;
	}

	public void setTranscription(com.seldezo.transcriptions.Transcription transcription) {
		transcriptionValue = transcription;
	}

	// The language the user chose to show the item in (HistoryList.setLanguage); null follows the
	// app language, blank shows the original.
	private String language;

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String value) {
		language = value;
	}

	public boolean isTranscribed() {
		com.seldezo.transcriptions.Transcription t = getTranscription();
		// Counts only a transcription that is completed and not failed; one marked both completed
		// and failed is neither transcribed nor, by isTranscribing, still in progress.
		return t != null && t.isCompleted() && !t.isFailed();
	}

	// A transcription that was asked for and has neither arrived nor failed yet.
	public boolean isTranscribing() {
		com.seldezo.transcriptions.Transcription t = getTranscription();
		return t != null && !t.isCompleted() && !t.isFailed();
	}

	public void setCommand(String cmd) {
		command = cmd;
	}

	public long getSentTime() {
		return sentTime;
	}

	public void setTimeSent(long time) {
		sentTime = time;
	}

	// The time the server gave the item: when it was sent, or for a received item when it arrived.
	public long getServerTime() {
		// For example sentTime 0 with arrivalTime 500 gives 500, while any nonzero sentTime wins
		// even if an arrival time is also set.
		return sentTime != 0 ? sentTime : arrivalTime;
	}

	public boolean isBefore(long serverTime) {
		// Strict: an item whose server time equals the argument is not before it, and an item with
		// both times 0 is before any positive time.
		return getServerTime() < serverTime;
	}

	// An item not sent yet still counts as one pending send.
	public int getPendingCount() {
		return sent ? 0 : 1;
	}

	public boolean isInRange(int position, int size) {
		int p = getPosition();
		// Half-open range: position 10 with size 5 covers positions 10 to 14. The base getPosition
		// is 0, so base items are in range only when the range covers 0.
		return p >= position && p < position + size;
	}

	public boolean isSame(HistoryItem other) {
		return isSameItem(other);
	}

	public String getHistoryId() {
		return hash;
	}

	// The kind as the history store numbers it; kinds without a number of their own report their
	// type.
	public int getItemType() {
		return getType();
	}

	public boolean isOutgoing() {
		return !incoming;
	}

	// Only kinds with flag options override this.
	public boolean hasFlagOption(int option) {
		return false;
	}

	// Defaults for what only some kinds keep; the kinds that keep it override these.
	public boolean isPendingPlayback() {
		return false;
	}

	public boolean isPlayable() {
		return false;
	}

	public boolean isReachable() {
		return true;
	}

	public boolean isReachableAndFailed() {
		return false;
	}

	public boolean supportsEditField(int field) {
		return false;
	}

	public int getDirection() {
		// 1 for incoming, 0 otherwise; since incoming starts false, an item whose direction was
		// never set reports 0 and isOutgoing is true for it.
		return incoming ? 1 : 0;
	}

	public int getMaxLength() {
		return 0;
	}

	public int getLevel() {
		return 0;
	}

	public void setLevel(int value) {
	}

	public int getVersion() {
		return 0;
	}

	public long getContactTime() {
		// Reads the item's time; setContactTime is ignored in the base, so there is no separate
		// contact time here.
		return time;
	}

	// The contact's name, as the stores key items by it.
	public String getContactKey() {
		// getName, getContactName and this method all read the same name field.
		return name;
	}

	public String getBody() {
		return getText();
	}

	public String getMessageText() {
		return getText();
	}

	public int getUserIndex() {
		return 0;
	}

	public void setUserIndex(int value) {
	}

	public boolean hasFlag(int flag) {
		return false;
	}

	public int getFlagValue(int flag) {
		return 0;
	}

	public void setFlag(int flag, int value) {
	}

	public int getIntAttribute(int key) {
		// Int attributes route to getIntField and setIntField, which report 0 and ignore writes in
		// the base, while hasIntAttribute stays false.
		return getIntField(key);
	}

	public boolean hasIntAttribute(int key) {
		return false;
	}

	public void setIntAttribute(int key, int value) {
		setIntField(key, value);
	}

	public int getCategory() {
		return 0;
	}

	public int getSendState() {
		// Shares the state field with getState and setState.
		return state;
	}

	public void setSendState(int value) {
		state = value;
	}

	public String getFileName() {
		return fileName;
	}

	public String getStoredMessageId() {
		return null;
	}

	public void setStoredMessageId(String value) {
	}

	// Kinds that keep content in the ring file drop it here.
	public void resetStorage() {
	}

	public String getFileText() {
		return null;
	}

	public void setFileText(String value) {
	}

	public boolean overlaps(int pos, int len) {
		return false;
	}

	// Kinds that keep content in the ring file write it here; the base writes nothing.
	public boolean writeTo(com.seldezo.client.history.RingFileCache cache, HistoryImageStore store) {
		return false;
	}

	public void setCount(int value) {
	}

	public int getIntValue() {
		return 0;
	}

	public void setIntValue(int value) {
	}

	public void setTextValue(String value) {
	}

	// A failed item can be sent again.
	public boolean isRetryable() {
		// isFailed is false in the base, so an item is retryable only once a subclass reports
		// failure.
		return isFailed();
	}

	public int getStatusCode() {
		return getStatus();
	}

	public boolean isTransient() {
		return false;
	}

	// The content type of the item's file, as the history index stores it; kinds with a file
	// override it.
	private String mimeType;

	public String getMimeType() {
		return mimeType;
	}

	public void setMimeType(String value) {
		mimeType = value;
	}

	public int getQueueIndex() {
		return getPosition();
	}

	// The type of the contact the item belongs to.
	protected int contactType;

	public int getContactType() {
		return contactType;
	}

	public void setContactType(int value) {
		contactType = value;
	}

	// Set when the item keeps who sent it.
	protected boolean hasSender;

	public boolean hasLongField(int field) {
		return false;
	}

	public long getLongField(int field) {
		// Long fields route to timeFor and setTimeFor, so only KIND_NOTICE reaches a value, the
		// sequence, although hasLongField still answers false for it.
		return timeFor(field);
	}

	public void setLongField(int field, long value) {
		setTimeFor(field, value);
	}

	public boolean hasStringField(int field) {
		return false;
	}

	public String getStringField(int field) {
		// Reads through textFor, so only FIELD_ID gives a value; hasStringField is false
		// regardless.
		return textFor(field);
	}

	public long getDateTime() {
		// Same field as getTime and setTime.
		return time;
	}

	public void setDateTime(long value) {
		time = value;
	}

	public boolean isRemoved() {
		return false;
	}

	public boolean isDeletable() {
		return true;
	}

	// The name of the contact the item belongs to.
	public String getContactName() {
		return name;
	}

	public void setContactName(String value) {
		name = value;
	}

	public long getUpdateTime() {
		return 0;
	}

	public void setUpdateTime(long value) {
	}

	public int getSubtype() {
		return 0;
	}

	public void setSubtype(int value) {
	}

	public void setBody(String value) {
		// Routes to setText, which the base ignores; ChannelMessageItem overrides setText, so the
		// body is kept there.
		setText(value);
	}

	public boolean isIncomingMessage() {
		return incoming;
	}

	public boolean isExpired() {
		return false;
	}

	public void setCoordinate(int field, double value) {
		setDoubleField(field, value);
	}

	// The display name the sender had when the item arrived.
	protected String senderName;

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String value) {
		senderName = value;
	}

	public boolean isDeleted() {
		return false;
	}

	// True for items restored from the stored history rather than received in this session.
	protected boolean fromHistory;

	public boolean isFromHistory() {
		return fromHistory;
	}

	public void setFromHistory(boolean value) {
		fromHistory = value;
	}

	// Binds the item to the contact, stamped with the contact's time.
	public void setContact(Contact contact, long time) {
		if (contact != null) {
			name = contact.getName();
			channel = contact.isChannel();
		}
		// Runs even for a null contact; the base setContactTime does nothing, so only subclasses
		// that override it act on the contact and time.
		setContactTime(contact, time);
	}

	// True while the item's content is being uploaded.
	protected boolean uploading;

	public boolean isUploading() {
		return uploading;
	}

	public void setUploading(boolean value) {
		uploading = value;
	}

	public String getUumid() {
		return uumid;
	}

	public void setUumid(String value) {
		uumid = value;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLabel(String value) {
		label = value;
	}

	// Back to a new, unsent item: the delivery state and the retries start over.
	public void reset() {
		// Only delivery fields are cleared; hash, time, name and links stay, so the item keeps its
		// identity and contact.
		state = STATE_NEW;
		status = 0;
		statusTime = 0;
		transferStatus = 0;
		retryCount = 0;
		sent = false;
	}
}
