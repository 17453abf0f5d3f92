/*
 * Holds one entry of the recents list and converts it to and from a JSONObject. parseJson accepts
 * only a fixed set of item types and fills the constructor fields from required and optional keys.
 * It then routes the remaining keys through setters whose target fields often differ from their
 * names. toJson writes those fields back under the same keys. The item type also drives isHidden,
 * isSelectable and getReason, and compareTo orders items by last activity time through a shared
 * comparator.
 */
package com.seldezo.client.recents;

import com.seldezo.client.contacts.ContactAuthor;
import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.contacts.Crosslink;
import com.seldezo.contacts.Recent;
import com.seldezo.history.DisconnectReason;
import com.seldezo.json.JsonSerializer;
import com.seldezo.platform.StringUtils;
import com.seldezo.transcriptions.Transcription;
import com.seldezo.util.Compare;
import com.seldezo.util.TextUtils2;
import com.seldezo.utils.Counter;
import com.seldezo.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentsItem implements Recent
{
	// Variables.

	private static Compare timeComparator;

	/**
	 * Item type code, read by both getType and getStatus and replaced by setFlags; isHidden,
	 * isSelectable and getReason branch on it.
	 */
	private int itemType;
	private String id;
	/**
	 * Entry time, written by the constructor, setLastSeen and setExpiry, and read by getExpiry and
	 * timestamp(); RecentsComparator sorts on it, newest first.
	 */
	private long time;
	private long updatedTime;
	private boolean incoming;
	/**
	 * Also serves as the avatar URL: setAvatar writes it, and both getAvatarUrl and getDetails
	 * return it.
	 */
	private String text;
	private int level;
	private int priority;
	private final String name;
	private String fullName;
	private String hid;
	private long lastActivityTime;
	private Contact contact;
	private ChannelUser user;
	private String subchannel;
	private String channelUserName;
	private int state;
	private long stateTime;
	private String[] tags;
	private String sessionId;
	private int rank;
	private int unreadCount;
	private int count;
	private String source;
	private Transcription transcription;
	private String subtitle;
	private long timestamp;
	/**
	 * The three location fields are reached through crossed accessors. setLongitude writes
	 * latitude, setAccuracy writes longitude and setLatitude writes accuracy, while getLongitude
	 * returns accuracy and getAccuracy returns longitude.
	 */
	private double latitude;
	private double longitude;
	private double accuracy;
	private String tag;
	private boolean emergencyStart;
	private DisconnectReason historyEntry;
	private boolean silenced;

	// Constructor.

	public RecentsItem(int itemType, String id, long time, boolean incoming, String text, int priority, String name, String alias, String hid)
	{
		// Only rank is set beyond the arguments; every other field keeps its Java default (0,
		// false, null) until a setter or clone fills it.
		this.itemType = itemType;
		this.id = id;
		this.time = time;
		this.incoming = incoming;
		this.text = text;
		this.priority = priority;
		this.name = name;
		this.fullName = alias;
		this.hid = hid;
		this.rank = 0;
	}

	public static Compare getTimeComparator()
	{
		// The comparator is created on first use and cached in the static field, so every later
		// call and every compareTo share it.
		Compare c = timeComparator;
		if (c == null)
		{
			c = new Compare()
			{
				@Override
				public int compare(Object lhs, Object rhs)
				{
					// Sorts ascending by activity time. A Recent supplies getLastActivityTime, a
					// Counter its value, and null or any other object counts as 0; for example,
					// times 5 and 9 give a negative result, so the first sorts earlier.
					long x = 0;
					long y = 0;
					if (lhs != null)
					{
						x = (lhs instanceof Recent) ?
								((Recent)lhs).getLastActivityTime() :
									((lhs instanceof Counter) ? ((Counter)lhs).getValue() : 0);
					}
					if (rhs != null)
					{
						y = (rhs instanceof Recent) ?
								((Recent)rhs).getLastActivityTime() :
									((rhs instanceof Counter) ? ((Counter)rhs).getValue() : 0);
					}
					return Long.compare(x, y);
				}
			};
			timeComparator = c;
		}
		return c;
	}

	// JSON serialization.

	public static com.seldezo.client.recents.RecentsItem fromJson(JSONObject obj)
	{
		// Returns null for a null object, an unsupported item type or a missing required key.
		return parseJson(obj);
	}

	private static final String ID = "id";
	private static final String TIME = "time";
	private static final String DTIME = "dtime";
	private static final String INCOMING = "incoming";
	private static final String ITEM_TYPE = "itemType";
	private static final String TEXT = "text";
	private static final String LEVEL = "level";
	private static final String TYPE = "type";
	private static final String NAME = "name";
	private static final String FULL_NAME = "full_name";
	private static final String AUTHOR = "author";
	private static final String AUTHOR_FULL_NAME = "author_full_name";
	private static final String SUBCHANNEL = "subchannel";
	private static final String CHANNEL_USER = "channel_user";
	private static final String CROSSLINK_ID = "crosslink_id";
	private static final String CROSSLINK_COMPANY = "crosslink_company";
	private static final String CROSSLINK_SENDER = "crosslink_sender";
	private static final String HID = "hid";
	private static final String ST = "st";
	private static final String TRANSCRIPTION = "transcription";
	private static final String STS = "sts";
	private static final String TR = "tr";
	private static final String RCP = "rcp";
	private static final String RC = "rc";
	private static final String SRV = "srv";
	private static final String SID = "sid";
	private static final String TTS = "tts";
	private static final String SRC = "src";
	private static final String LAT = "lat";
	private static final String LON = "lon";
	private static final String ACC = "acc";
	private static final String EMERGENCY_ID = "emergency_id";
	private static final String EMERGENCY_START = "emergency_start";
	private static final String EMERGENCY_END_REASON = "emergency_end_reason";

	private static RecentsItem parseJson(JSONObject json)
	{
		if (json == null)
			return null;
		try {
			// A missing itemType defaults to 1; any type outside the seven listed makes the method
			// return null.
			int itemType = json.optInt(ITEM_TYPE, 1);
			if ((itemType == 1) || (itemType == 2) || (itemType == 8) || (itemType == 512) || (itemType == 4096) || (itemType == 8192) || (itemType == 32768)) {
				// id, time and incoming are required: getString, getLong and getBoolean throw
				// JSONException when the key is absent, and the catch below turns that into a null
				// result.
				String id = json.getString(ID);
				long time = json.getLong(TIME);
				boolean incoming = json.getBoolean(INCOMING);
				String text = json.optString(TEXT);
				int priority = json.optInt(TYPE, -1);
				String name = json.optString(NAME);
				String alias = json.optString(FULL_NAME);
				String hid = json.optString(HID);
				RecentsItem item = new RecentsItem(itemType, id, time, incoming, text, priority, name, alias, hid);
				item.setUpdatedTime(json.optLong(DTIME));
				// Builds the author from the author and crosslink keys, where absent keys arrive
				// as empty strings from optString, and setUser stores a copy of it.
				item.setUser(ContactAuthor.create(json.optString(AUTHOR), json.optString(AUTHOR_FULL_NAME), 0, 0, json.optString(CROSSLINK_ID), json.optString(CROSSLINK_COMPANY), null, json.optString(CROSSLINK_SENDER)));
				// Empty subchannel and channel user strings become null, so toJson later leaves
				// those keys out instead of writing empty strings.
				item.setBadge((String)TextUtils2.emptyToNull(json.optString(SUBCHANNEL)));
				item.setNotes((String)TextUtils2.emptyToNull(json.optString(CHANNEL_USER)));
				item.setStatusAt(json.optInt(ST), json.optLong(STS));
				if (json.has(TR))
				{
					// The rank key may hold a number or a boolean. A non-numeric value falls back
					// to -1 here, after which true becomes 1 and false 0; for example, "tr": true
					// gives rank 1. A stored -1 also takes this path and reads back as 0.
					int rank = json.optInt(TR, -1);
					if (rank == -1)
					{
						rank = json.optBoolean(TR) ? 1 : 0;
					}
					item.setRank(rank);
				}
				// Keys map to setters by storage, not by name: RCP goes to unreadCount via
				// setIndex, RC to count via setStatus, SID to sessionId via setLabel and SRC to
				// source via setTitle, matching what toJson writes.
				item.setIndex(json.optInt(RCP));
				item.setStatus(json.optInt(RC));
				item.setTags(JsonUtils.toStringArray(json.opt(SRV), 1));
				item.setLabel(json.optString(SID));
				item.setTitle(json.optString(SRC));
				// The transcription is kept as a nested JSON string and decoded only when
				// non-empty.
				String transcriptionJson = (String)TextUtils2.emptyToNull(json.optString(TRANSCRIPTION));
				if (transcriptionJson != null)
				{
					item.setTranscription(JsonSerializer.INSTANCE.fromJson(transcriptionJson, Transcription.class));
				}
				item.setTimestamp(json.optLong(TTS));
				item.setCategory(json.optInt(LEVEL));
				// Through the crossed setters, the LAT value lands in latitude, LON in longitude
				// and ACC in accuracy, so toJson writes each back under the same key.
				item.setLongitude(json.optDouble(LAT, 0));
				item.setAccuracy(json.optDouble(LON, 0));
				item.setLatitude(json.optDouble(ACC, 0));
				item.setTag(json.optString(EMERGENCY_ID));
				item.setLocked(json.optBoolean(EMERGENCY_START));
				item.setHistoryEntry(DisconnectReason.fromCode(json.optInt(EMERGENCY_END_REASON)));
				return item;
			}
		}
		catch (JSONException ex) {
		}
		return null;
	}

	@Override
	public double getLatitude()
	{
		return latitude;
	}

	@Override
	public DisconnectReason getHistoryEntry()
	{
		return historyEntry;
	}

	@Override
	public long getCreatedTime()
	{
		return timestamp;
	}

	@Override
	public double getLongitude()
	{
		return accuracy;
	}

	@Override
	public boolean isIncoming()
	{
		return incoming;
	}

	@Override
	public boolean isHidden()
	{
		boolean hidden = false;
		// Type 1 hides outgoing entries with a non-zero state. Types 2 and 4096 hide only once
		// stateTime is set and no user is attached, with type 2 also needing level 0. Type 8 is
		// always hidden, 512 is hidden once stateTime is set, and any other type is never hidden.
		switch (itemType)
		{
		case 1:
			if (!incoming && (state != 0))
			{
				hidden = true;
			}
			break;

		case 2:
			if (stateTime != 0)
			{
				hidden = (user == null) && (level == 0);
			}
			break;

		case 8:
			hidden = true;
			break;

		case 4096:
			if (stateTime != 0)
			{
				hidden = user == null;
			}
			break;

		case 512:
			hidden = stateTime != 0;
			break;
		}

		return hidden;
	}

	@Override
	public String getKey()
	{
		return name;
	}

	@Override
	public int getPriority()
	{
		return priority;
	}

	@Override
	public boolean isVerified()
	{
		// Counts as verified when the tag is non-empty; parseJson fills the tag from the emergency
		// id key.
		return !StringUtils.isEmpty(tag);
	}

	@Override
	public String getSearchText()
	{
		return hid;
	}

	@Override
	public int getRank()
	{
		return rank;
	}

	@Override
	public long getLastActivityTime()
	{
		return lastActivityTime;
	}

	@Override
	public boolean isSelectable()
	{
		// Only type 512 qualifies, and then only with a non-zero latitude field, a non-zero
		// longitude field (which getAccuracy returns) or a non-empty text.
		return (getStatus() == 512) && ((getLatitude() != 0) || (getAccuracy() != 0) || !TextUtils2.isEmpty(getAvatarUrl()));
	}

	@Override
	public int getCount()
	{
		return count;
	}

	@Override
	public String getSubtitle()
	{
		return subtitle;
	}

	@Override
	public int compareTo(Recent other)
	{
		// Natural order is therefore oldest activity first, the reverse direction of
		// RecentsComparator's newest-first order on time.
		return getTimeComparator().compare(this, other);
	}

	@Override
	public boolean isContactOnline()
	{
		return (contact != null) && contact.isOnline();
	}

	@Override
	public String getHistoryId()
	{
		return hid;
	}

	/**
	 * Running until a state time is set (as isHidden reads it).
	 */
	@Override
	public boolean isActive()
	{
		return stateTime == 0;
	}

	@Override
	public void setUpdatedTime(long value)
	{
		updatedTime = value;
	}

	@Override
	public void setTag(String value)
	{
		tag = value;
	}

	@Override
	public JSONObject toJson()
	{
		JSONObject obj = new JSONObject();
		try {
			// Text, level, hid, transcription, emergency id and end reason are written only when
			// non-empty, non-zero or non-null. Calling put with a null value, as can happen for
			// subchannel or sessionId, also leaves that key out.
			obj.put(ITEM_TYPE, itemType);
			obj.put(ID, id);
			obj.put(TIME, time);
			obj.put(DTIME, updatedTime);
			obj.put(INCOMING, incoming);
			if (!StringUtils.isEmpty(text)) {
				obj.put(TEXT, text);
			}
			if (level != 0) {
				obj.put(LEVEL, level);
			}
			obj.put(TYPE, priority);
			obj.put(NAME, name);
			obj.put(FULL_NAME, fullName);
			// Author and crosslink keys are written only when a user is set, and the three
			// crosslink keys only when that user has a crosslink.
			if (user != null) {
				obj.put(AUTHOR, user.getName());
				obj.put(AUTHOR_FULL_NAME, user.getFullName());
				Crosslink crosslink = user.getCrosslink();
				if (crosslink != null)
				{
					obj.put(CROSSLINK_ID, crosslink.getDisplayName());
					obj.put(CROSSLINK_COMPANY, crosslink.getTitle());
					obj.put(CROSSLINK_SENDER, user.getCrosslinkSender());
				}
			}
			obj.put(SUBCHANNEL, subchannel);
			obj.put(CHANNEL_USER, channelUserName);
			if (!StringUtils.isEmpty(hid)) {
				obj.put(HID, hid);
			}
			obj.put(ST, state);
			obj.put(STS, stateTime);
			obj.put(RC, count);
			if (tags != null)
			{
				// A single tag is written as a bare string and any other count, including zero, as
				// an array, so the SRV key can hold either form.
				if (tags.length == 1)
				{
					obj.put(SRV, tags[0]);
				}
				else
				{
					JSONArray arr = new JSONArray();
					for (String tag: tags)
					{
						arr.put(tag);
					}
					obj.put(SRV, arr);
				}
			}
			obj.put(SID, sessionId);
			obj.put(TR, rank);
			obj.put(RCP, unreadCount);
			obj.put(SRC, source);
			if (transcription != null)
			{
				obj.put(TRANSCRIPTION, JsonSerializer.INSTANCE.toJson(transcription, Transcription.class));
			}
			obj.put(TTS, timestamp);
			obj.put(LAT, latitude);
			obj.put(LON, longitude);
			obj.put(ACC, accuracy);
			if (!StringUtils.isEmpty(tag))
			{
				obj.put(EMERGENCY_ID, tag);
			}
			// lastActivityTime, contact, subtitle and silenced are never written, so they do not
			// survive a toJson and parseJson round trip.
			obj.put(EMERGENCY_START, emergencyStart);
			if (historyEntry != null)
			{
				obj.put(EMERGENCY_END_REASON, DisconnectReason.toCode(historyEntry));
			}

		} catch (JSONException ex) {
		}
		// A JSONException stops writing but still returns the object with the keys written so far.
		return obj;
	}

	@Override
	public void setLastSeen(long value)
	{
		this.time = value;
	}

	@Override
	public String getNotes()
	{
		return subchannel;
	}

	@Override
	public String getSummary()
	{
		return fullName;
	}

	@Override
	public int getUnreadCount()
	{
		return unreadCount;
	}

	@Override
	public void setAvatar(String imageUrl)
	{
		text = imageUrl;
	}

	@Override
	public String getAvatarUrl()
	{
		return text;
	}

	@Override
	public int getCategory()
	{
		return level;
	}

	@Override
	public boolean isSilenced()
	{
		return silenced;
	}

	@Override
	public void setMuted(boolean value)
	{
		silenced = value;
	}

	@Override
	public void setFlags(int value)
	{
		itemType = value;
	}

	@Override
	public int getType()
	{
		return itemType;
	}

	@Override
	public String getChannelName()
	{
		return subchannel;
	}

	@Override
	public String getDetails()
	{
		return text;
	}

	@Override
	public Transcription getTranscription()
	{
		return transcription;
	}

	@Override
	public void setStatusText(String value)
	{
	}

	@Override
	public String getNumber()
	{
		return sessionId;
	}

	@Override
	public String getReason()
	{
		// Only type 8 yields a value, the JPEG MIME type string; every other type returns null.
		if (itemType == 8)
		{
			return "image/jpeg";
		}
		return null;
	}

	@Override
	public long getDisplayTime()
	{
		// Example: updatedTime 0 and time 1000 return 1000, while updatedTime 1500 returns 1500.
		return (updatedTime > 0) ? updatedTime : time;
	}

	@Override
	public Recent clone()
	{
		// Shallow copy of every field: tags, user, contact and transcription are shared with the
		// original, and unlike setUser, the user is not copied.
		RecentsItem item = new RecentsItem(itemType, id, time, incoming, text, priority, name, fullName, hid);
		item.updatedTime = updatedTime;
		item.lastActivityTime = lastActivityTime;
		item.contact = contact;
		item.user = user;
		item.subchannel = subchannel;
		item.channelUserName = channelUserName;
		item.stateTime = stateTime;
		item.tags = tags;
		item.sessionId = sessionId;
		item.rank = rank;
		item.count = count;
		item.source = source;
		item.transcription = transcription;
		item.subtitle = subtitle;
		item.timestamp = timestamp;
		item.level = level;
		item.latitude = latitude;
		item.longitude = longitude;
		item.accuracy = accuracy;
		item.tag = tag;
		item.emergencyStart = emergencyStart;
		item.historyEntry = historyEntry;
		item.state = state;
		item.unreadCount = unreadCount;
		item.silenced = silenced;
		return item;
	}

	@Override
	public String getServer()
	{
		return source;
	}

	@Override
	public long getExpiry()
	{
		return time;
	}

	@Override
	public void setExpiry(long value)
	{
		time = value;
	}

	@Override
	public long timestamp()
	{
		return time;
	}

	/**
	 * An entry is usable once it is tied to a contact.
	 */
	@Override
	public boolean isUsable()
	{
		return contact != null;
	}

	@Override
	public String toString()
	{
		// Priority 0 prints the name followed by " user"; any other priority, including the parse
		// default of -1, prints " channel".
		return name + ((priority == 0) ? " user" : " channel");
	}

	@Override
	public boolean isLoaded()
	{
		return emergencyStart;
	}

	@Override
	public void setLocked(boolean value)
	{
		emergencyStart = value;
	}

	@Override
	public double getAccuracy()
	{
		return longitude;
	}

	@Override
	public long getLastUpdated()
	{
		return updatedTime;
	}

	@Override
	public void setAlias(String value)
	{
		fullName = value;
	}

	@Override
	public void setLatitude(double value)
	{
		accuracy = value;
	}

	@Override
	public String getLabel()
	{
		return id;
	}

	@Override
	public void setLongitude(double value)
	{
		latitude = value;
	}

	@Override
	public String getAddress()
	{
		return channelUserName;
	}

	@Override
	public void setAccuracy(double value)
	{
		longitude = value;
	}

	@Override
	public void setIndex(int value)
	{
		unreadCount = value;
	}

	@Override
	public void setRank(int value)
	{
		rank = value;
	}

	@Override
	public String getTag()
	{
		return tag;
	}

	@Override
	public int getStatus()
	{
		return itemType;
	}

	@Override
	public int getState()
	{
		return state;
	}

	@Override
	public void setNotes(String value)
	{
		channelUserName = value;
	}

	@Override
	public void setCategory(int value)
	{
		level = value;
	}

	@Override
	public ChannelUser getUser()
	{
		return user;
	}

	@Override
	public void setIncoming(boolean value)
	{
		incoming = value;
	}

	@Override
	public void setCode(int value)
	{
		priority = value;
	}

	@Override
	public void setServer(String value)
	{
		hid = value;
	}

	@Override
	public String[] getTags()
	{
		return tags;
	}

	@Override
	public void setOwner(String value)
	{
		subtitle = value;
	}

	@Override
	public void setHistoryEntry(DisconnectReason value)
	{
		historyEntry = value;
	}

	public void setLastActivityTime(long value)
	{
		lastActivityTime = value;
	}

	@Override
	public void setLabel(String value)
	{
		sessionId = value;
	}

	@Override
	public void setStatusAt(int statusCode, long statusTime)
	{
		// The state code and its time are always set together; a non-zero time makes isActive
		// false and switches on the time-based cases in isHidden.
		state = statusCode;
		stateTime = statusTime;
	}

	@Override
	public void setTags(String[] value)
	{
		tags = value;
	}

	@Override
	public void setStatus(int value)
	{
		count = value;
	}

	@Override
	public void setTranscription(Transcription value)
	{
		transcription = value;
	}

	@Override
	public void setTimestamp(long value)
	{
		timestamp = value;
	}

	@Override
	public void setContact(Contact value)
	{
		contact = value;
	}

	@Override
	public Contact getContact()
	{
		return contact;
	}

	@Override
	public void setUser(ChannelUser value)
	{
		user = (value != null) ? value.copy() : null;
	}

	@Override
	public void setTitle(String value)
	{
		source = value;
	}

	@Override
	public void setAddress(String value)
	{
		// Replaces id, which getLabel returns and RecentsComparator uses to break ties.
		id = value;
	}

	@Override
	public void setBadge(String value)
	{
		subchannel = value;
	}
}
