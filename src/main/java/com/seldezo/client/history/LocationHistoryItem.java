/*
 * Stores one shared location in history, with coordinates, accuracy, a geocoded address, an
 * emergency id, the author, and its own state, flags, level and times. Besides the plain getters
 * and setters, values are read and written through numbered fields: int fields 0, 2 and 7, time
 * fields 0 and 2 plus the base ones, text fields 1, 5, 6 and 7 plus the base ones, and coordinates
 * 0 to 2. setContactTime keeps the contact time and contact key in step. The pending, ready and
 * displayable checks each build on the one before.
 */
package com.seldezo.client.history;

import com.seldezo.client.contacts.ChannelContact;
import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.core.CoreServices;
import com.seldezo.messages.LocationMessage;
import com.seldezo.platform.StringUtils;
import com.seldezo.util.TimeUtils;

public class LocationHistoryItem extends BaseHistoryItem {

	// The type the history store files this kind under.
	@Override
	public int getType() {
		return 512;
	}
	private final boolean outgoing;
	private ChannelUser user;
	private int state;

	public LocationHistoryItem(boolean outgoing) {
		this.outgoing = outgoing;
	}

	public LocationHistoryItem(long sequence, boolean outgoing, String contact, boolean channel,
			ContactAuthor author, double accuracy, double latitude, String geocodedLocation,
			double longitude, String emergencyId, String historyId) {
		// A zero sequence is replaced by the value of TimeUtils.getSyncedTime(). A new id is
		// generated for every item built through this constructor.
		this(sequence != 0 ? sequence : TimeUtils.getSyncedTime(),
				CoreServices.resolveCrypto().generateId(), outgoing, contact, channel, author, accuracy,
				latitude, geocodedLocation, longitude, emergencyId, historyId);
	}

	/**
	 * Always builds an outgoing item and uses the message id as the sequence. Because this calls
	 * the full constructor directly, a zero id stays zero. The author is cast to ContactAuthor, so
	 * any other author type throws ClassCastException.
	 */
	public LocationHistoryItem(LocationMessage iem) {
		this(iem.getId(), CoreServices.resolveCrypto().generateId(), true, iem.getContact().getName(),
				iem.getContact() instanceof ChannelContact, (ContactAuthor) iem.getAuthor(),
				iem.getAccuracy(), iem.getLatitude(), iem.getGeocodedLocation(), iem.getLongitude(),
				iem.getEmergencyId(), iem.getHistoryId());
		setSenderName(iem.getText());
		setTime(iem.getTime());
		setTimestamp(iem.getTime());
		setSubchannel(iem.getSubchannel());
		// Sets the contact time and key from the message sort order once the other fields are
		// filled.
		setContactTime(iem.getContact(), iem.getSortOrder());
		setLevel(iem.getLocationLevel());
		setFromHistory(false);
	}

	public LocationHistoryItem(long sequence, String id, boolean sent, String contact,
			boolean channel, ContactAuthor author, double accuracy, double latitude,
			String geocodedLocation, double longitude, String emergencyId, String historyId) {
		// sequence is also stored in this class's own field, because getSequence and the numbered
		// time fields read that field.
		super(sequence, true, id);
		this.sequence = sequence;
		outgoing = sent;
		name = contact;
		this.channel = channel;
		this.accuracy = accuracy;
		this.latitude = latitude;
		this.longitude = longitude;
		this.geocodedLocation = geocodedLocation;
		this.emergencyId = emergencyId;
		user = author;
		source = historyId;
	}

	private double latitude;
	@Override
	public double getLatitude() {
		return latitude;
	}
	@Override
	public void setLatitude(double value) {
		latitude = value;
	}

	private double longitude;
	@Override
	public double getLongitude() {
		return longitude;
	}
	@Override
	public void setLongitude(double value) {
		longitude = value;
	}

	private double accuracy;
	/** The position as a platform location, for the maps app. */
	public android.location.Location getLocation() {
		android.location.Location location = new android.location.Location("history");
		location.setLatitude(getLatitude());
		location.setLongitude(getLongitude());
		location.setAccuracy((float) getAccuracy());
		// The item it is of, for the screens that open it (ViewUtils.openLocationInMaps).
		android.os.Bundle extras = new android.os.Bundle();
		extras.putString("historyId", getHistoryId());
		location.setExtras(extras);
		return location;
	}

	@Override
	public double getAccuracy() {
		return accuracy;
	}
	@Override
	public void setAccuracy(double value) {
		accuracy = value;
	}

	private long sequence;
	@Override
	public long getSequence() {
		return sequence;
	}

	private String geocodedLocation;
	@Override
	public String getBody() {
		return geocodedLocation;
	}

	/**
	 * The text is a name the sender gave the place, not its reverse-geocoded address.
	 */
	public boolean hasCustomName() {
		// For example, a text of "Home" with a geocoded location of "1 Main St" counts as custom.
		// A null or empty text, or one equal to the geocoded location, does not.
		String text = getText();
		return !StringUtils.isNullOrEmpty(text) && !text.equals(geocodedLocation);
	}

	private String emergencyId;
	@Override
	public String getEmergencyId() {
		return emergencyId;
	}

	@Override
	public void setEmergencyId(String value) {
		emergencyId = value;
	}

	public boolean hasEmergencyId() {
		return !StringUtils.isNullOrEmpty(emergencyId);
	}

	@Override
	public boolean isOutgoing() {
		return outgoing;
	}

	@Override
	public boolean isPending() {
		// Pending needs a non-channel item with a nonzero sequence and no author. An outgoing item
		// also needs a non-empty subchannel, and an incoming one does not.
		return !channel && (sequence != 0) && (user == null) &&
				(!outgoing || !StringUtils.isNullOrEmpty(subchannel));
	}

	@Override
	public boolean isUnread() {
		// Any nonzero flags value marks an incoming item as read, and outgoing items are never
		// unread.
		return !outgoing && (getFlags() == 0);
	}

	@Override
	public boolean isDisplayable() {
		// Only incoming, undeleted, ready items whose state is not Integer.MAX_VALUE are
		// displayable, so setting that state hides an item.
		return !isOutgoing() && !isDeleted() &&
				(getState() != Integer.MAX_VALUE) && isReady();
	}

	@Override
	public boolean isReady() {
		// Ready adds a zero-flags check to pending, so nonzero flags set through
		// setFlagsAndSequence or setIntField(0, ...) stop the item from being ready.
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
	public ChannelUser getUser() {
		return user;
	}
	@Override
	public void setUser(ChannelUser value) {
		user = value;
	}

	@Override
	public int getHeaderSize() {
		return isOutgoing() ? 8 : 16;
	}

	// Flags.

	private String subchannel;
	@Override
	public String getSubchannel() {
		return subchannel;
	}
	@Override
	public void setSubchannel(String value) {
		subchannel = value;
	}

	private int flags;
	@Override
	public int getFlags() {
		return flags;
	}

	@Override
	public int getIntField(int field) {
		// Field 0 is flags, 2 is state and 7 is level. Any other field reads as 0, and setIntField
		// ignores it.
		switch (field) {
			case 0:
				return getFlags();
			case 2:
				return getState();
			case 7:
				return level;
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
		}
	}

	// HistoryItem

	@Override
	public boolean supportsTimeField(int field) {
		// Fields 0 and 2 map to the sequence and contact time, and field 1 is passed to the base
		// class by timeFor and setTimeFor.
		return (field == 0) || (field == 1) || (field == 2);
	}

	@Override
	public long timeFor(int field) {
		switch (field) {
			case 0:
				return getSequence();
			case 2:
				return contactTime;
			default:
				return super.timeFor(field);
		}
	}

	@Override
	public boolean isTimeKind(int field) {
		return (super.isTimeKind(field) || (field == 0) || (field == 2));
	}

	@Override
	public boolean supportsEditField(int field) {
		// Only fields 0 and 2, the sequence and the contact time, can be edited.
		return (field == 0) || (field == 2);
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
		// The key is rebuilt from the contact and the new time. Writing the time alone through
		// setTimeFor(2, ...) leaves the key as it was.
		contactTime = value;
		contactKey = contactKey(contact, value);
	}

	// Text values.

	private String contactKey;
	@Override
	public String getContactKey() {
		return contactKey;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public int getMaxLength() {
		return 512;
	}

	@Override
	public boolean isTextKind(int field) {
		return (field == 1) || (field == 5) || (field == 6) || (field == 7) || super.isTextKind(field);
	}

	@Override
	public String textFor(int field) {
		// Null strings are returned as empty strings, so a caller cannot tell an unset value from
		// an empty one. Other fields are passed to the base class.
		switch (field) {
			case 1:
				return StringUtils.emptyIfNull(subchannel);
			case 5:
				return StringUtils.emptyIfNull(geocodedLocation);
			case 6:
				return StringUtils.emptyIfNull(contactKey);
			case 7:
				return StringUtils.emptyIfNull(emergencyId);
			default:
				return super.textFor(field);
		}
	}

	@Override
	public void setTextFor(int field, String value) {
		switch (field) {
			case 1:
				subchannel = value;
				break;
			case 5:
				geocodedLocation = value;
				break;
			case 6:
				contactKey = value;
				break;
			case 7:
				emergencyId = value;
				break;
			default:
				super.setTextFor(field, value);
				break;
		}
	}

	// Level.

	private int level;
	@Override
	public int getLevel() {
		return level;
	}
	@Override
	public void setLevel(int value) {
		level = value;
	}

	// Coordinates: 0 is accuracy, 1 latitude, 2 longitude.

	@Override
	public double getCoordinate(int value) {
		// Any index other than 0, 1 or 2 reads as 0.0, and setCoordinate ignores it.
		switch (value) {
			case 0:
				return accuracy;
			case 1:
				return latitude;
			case 2:
				return longitude;
		}
		return 0.0;
	}

	@Override
	public void setCoordinate(int field, double value) {
		switch (field) {
			case 0:
				accuracy = value;
				break;
			case 1:
				latitude = value;
				break;
			case 2:
				longitude = value;
				break;
		}
	}
}
