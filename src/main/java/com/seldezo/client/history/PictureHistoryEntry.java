/*
 * Holds one picture entry of the history: direction, sender, several timestamps, image urls, file
 * name and a set of small integer states. Generic code reaches most fields through numbered slots.
 * The string, long and flag method groups each map slot numbers to fields. Unknown string and long
 * slots go to the base class; unknown flags are dropped or read as 0. The integer states drive
 * isUnfinished, canAutoDownload, isSettled, isNew and getLogStateId, and expire clears the file of
 * old outgoing pictures.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.contacts.Contact;
import com.seldezo.messages.PictureMessage;
import com.seldezo.platform.StringUtils;

public class PictureHistoryEntry extends BaseHistoryItem
{
	public PictureHistoryEntry(boolean outgoing)
	{
		this.outgoing = outgoing;
	}

	/**
	 * Makes an incoming entry with no sender. A sentTime of zero or less falls back to the
	 * timestamp, so (5000, id, url, 0) gets sentTime 5000.
	 */
	public PictureHistoryEntry(long timestamp, String id, String thumbnailUrl, long sentTime)
	{
		this(timestamp, id, false, null, null, thumbnailUrl, sentTime > 0L ? sentTime : timestamp);
	}

	/**
	 * Makes an outgoing entry whose sentTime starts at 0.
	 */
	public PictureHistoryEntry(long timestamp, String id, String contactName, ChannelUser user, String thumbnailUrl)
	{
		this(timestamp, id, true, contactName, user, thumbnailUrl, 0L);
	}

	/**
	 * Name, user and hasSender are set only for outgoing entries. hasSender is true only when a
	 * user was given, and expire checks it.
	 */
	private PictureHistoryEntry(long timestamp, String id, boolean outgoing, String contactName, ChannelUser user, String thumbnailUrl, long sentTime)
	{
        super(timestamp, true, id);
		this.outgoing = outgoing;
		if (this.outgoing)
		{
	        this.name = contactName;
	        this.user = user;
	        hasSender = this.user != null;
		}
		this.thumbnailUrl = thumbnailUrl;
		this.sentTime = sentTime;
	}

	public PictureHistoryEntry(PictureMessage message)
	{
		// Built through the outgoing constructor with a null id. The setters below then overwrite
		// timestamp, sent time and the other fields from the message.
		this(message.getTime(), null, message.getContact().getName(), message.getAuthor(), message.getThumbnailUrl());
		this.setTimestamp(message.getTime());
		this.setSentTime(message.getSendTime());
		this.setUri(message.getImageUrl());
		this.setImageUrls(message.getImageUrls());
		this.setSubchannel(message.getSubchannel());
		this.setContact(message.getContact(), message.getSortOrder());
		this.setRead(false);
		// setStatus sets both fields, so status starts at 0 and the received time becomes the
		// message time.
		this.setStatus(0, message.getTime());
		this.setCaption(message.getCaption());
		this.setText(message.getText());
		// The approval decides whether the picture is kept; the server id names it.
		this.setRetainState(message.getApproved(), message.getServerId());
		// The message text of an incoming message is its sender's display name.
		this.setSenderName(message.getText());
		this.setUserIndex(message.getImageIndex());
	}

    @Override
	public boolean hasLongField(int field)
	{
    	// Slots 0 to 4 are handled here. Any other slot is answered by the base class.
    	return super.hasLongField(field) || field == 0 || field == 1 || field == 2 ||
    		field == 3 || field == 4;
	}

	@Override
	public boolean hasFlag(int field)
	{
		// Reports slots 0 to 8, but setFlag stores only 0–3, 7 and 8. It ignores 4–6, and
		// getFlagValue returns 0 for them.
		return field == 0 || field == 1 || field == 2 ||
			field == 3 || field == 4 || field == 5 ||
			field == 6 || field == 7 || field == 8;
	}

    @Override
	public boolean hasStringField(int field)
	{
    	// Slot 4 is reported here, but getStringField and setStringField pass it on to the base
    	// class.
    	return field == 0 || field == 1 || field == 2 ||
			field == 3 || field == 4 || field == 6 || super.hasStringField(field);
	}

	public String getMimeType()
	{
		return "image/jpeg";
	}

	public void setNote(String value)
	{
		
	}

	public String[] getImageUrls()
	{
		return this.imageUrls;
	}

	@Override
	public String getText()
	{
		// The text slot carries the image url, because setText writes this same field.
		return this.imageUrl;
	}

	@Override
	public String getCaption()
	{
		return this.caption;
	}

	@Override
	public String getSubchannel()
	{
		return this.subchannel;
	}

	@Override
	public long getContactTime()
	{
		return this.contactTime;
	}
	
	@Override
	public long getReceivedTime()
	{
		return this.receivedTime;
	}

	@Override
	public long getSentTime()
	{
		return this.sentTime;
	}

	public String getThumbnailUrl()
	{
		return this.thumbnailUrl;
	}

	@Override
	public boolean isOutgoing()
	{
		return this.outgoing;
	}

	@Override
	public int getState()
	{
		return this.stateValue;
	}
	
	@Override
	public int getStatus()
	{
		return this.status;
	}

	@Override
	public int getUserIndex()
	{
		return this.userIndex;
	}

	@Override
	public int getSize()
	{
		return this.sizeValue;
	}

	public long getPlayedTime()
	{
		return this.playedTime;
	}

	public String getFileName()
	{
		return this.fileName;
	}

	public String getMessageId()
	{
		return this.messageId;
	}

	@Override
	public String getStringField(int field)
	{
    	switch (field)
    	{
    	case 0:
    		// Slot 0 flattens the url array to one comma-joined string, so {"a","b"} gives "a,b",
    		// and setStringField splits it back. A null result comes out as an empty string.
    		return StringUtils.emptyIfNull(StringUtils.join(this.imageUrls, ","));
    	case 1:
    		return StringUtils.emptyIfNull(this.subchannel);
    	case 2:
    		return StringUtils.emptyIfNull(this.messageId);
    	case 3:
    		return StringUtils.emptyIfNull(this.fileName);
    	case 6:
    		return StringUtils.emptyIfNull(this.contactKey);
    	default:
    		return super.getStringField(field);
    	}
	}

    @Override
	public void setStringField(int field, String value)
	{
    	switch (field)
    	{
    	case 0:
    		this.imageUrls = StringUtils.split(value, ",");
    		break;
    	case 1:
    		this.subchannel = value;
    		break;
        case 2:
        	this.messageId = value;
        	break;
    	case 3:
    		this.fileName = value;
    		break;
    	case 6:
    		this.contactKey = value;
    		break;
    	default:
    		super.setStringField(field, value);
    		break;
    	}
	}

	@Override
	public long getLongField(int field)
	{
    	switch (field)
    	{
    	case 0:
    		return this.getReceivedTime();
    	case 1:
    		return this.getSentTime();
    	case 2:
    		return this.contactTime;
    	case 3:
    		return this.playedTime;
    	case 4:
    		// Slot 4 maps to the base class's date time, not to a field of this class.
    		return this.getDateTime();
    	default:
    		return super.getLongField(field);
    	}
	}

    @Override
	public void setLongField(int field, long value)
	{
    	switch (field)
    	{
    	case 0:
    		this.receivedTime = value;
    		break;
    	case 1:
    		this.sentTime = value;
    		break;
    	case 2:
    		this.contactTime = value;
    		break;
    	case 3:
    		this.playedTime = value;
    		break;
    	case 4:
    		this.setDateTime(value);
    		break;
    	default:
    		super.setLongField(field, value);
    		break;
    	}
	}

	public int getDeliveryState()
	{
		return this.deliveryState;
	}

	public boolean hasDefaultDeliveryState()
	{
		return this.deliveryState == 0;
	}

    @Override
	public int getType()
	{
		return 8;
	}

	public int getRetainState()
	{
		return this.retainState;
	}

    /**
     * Returns true only on the call that expires the entry. retainState then becomes 3, so every
     * later call returns false. Only entries with retainState 0 and a sender qualify. With
     * timestamp 1000, now must be at least 604,801,000.
     */
    public boolean expire(long now)
    {
		// outgoing pictures older than a week lose their file
    	if (this.retainState == 0 && this.outgoing && hasSender && getTimestamp() + WEEK_MS <= now)
    	{
    		this.retainState = 3;
    		this.fileName = null;
    		return true;
    	}
    	return false;
    }

	public int getLogStateId()
	{
		// State 1 gives 8 for outgoing entries and 4 for incoming ones; every other case gives 0.
		if (this.isOutgoing())
		{
			if (this.stateValue == 1)
				return 8;
		}
		else
		{
			if (this.stateValue == 1)
				return 4;
		}
		return 0;
	}

	public boolean isUnfinished()
	{
		// Needs deliveryState 0, and then either status 0, or status 2–4 with a state other than
		// 1. Status 3 with state 0 is unfinished; status 3 with state 1 is not, and neither is
		// status 1.
		return hasDefaultDeliveryState() && ((this.status == 0) || ((this.status == 2 || this.status == 3 || this.status == 4) && stateValue != 1));
	}

	public boolean canAutoDownload()
	{
		// A size of Integer.MAX_VALUE rules out auto-download even when the entry is otherwise
		// unfinished.
		return !isOutgoing() && !isRemoved() && getSize() != Integer.MAX_VALUE && isUnfinished();
	}

	public boolean isSettled()
	{
		// Incoming entries are always settled. Outgoing ones need status 1, state 1 or 2, or a
		// nonzero deliveryState.
		return !isOutgoing() || this.status == 1 || this.stateValue == 2 || this.stateValue == 1 || this.deliveryState != 0;
	}

	@Override
	public void setFlag(int field, int value)
	{
    	switch (field)
    	{
    	case 0:
    		this.status = value;
    		break;
    	case 1:
    		this.stateValue = value;
    		break;
    	case 2:
    		this.sizeValue = value;
    		break;
    	case 3:
    		this.retainState = value;
    		break;
    	case 7:
    		this.userIndex = value;
    		break;
    	case 8:
    		this.deliveryState = value;
    		break;
    	default:
    		break;
    	}
	}

	@Override
	public int getFlagValue(int field)
	{
    	switch (field)
    	{
    	case 0:
    		return this.getStatus();
    	case 1:
    		return this.getState();
    	case 2:
    		return this.getSize();
    	case 3:
    		return this.getRetainState();
    	case 7:
    		return this.userIndex;
    	case 8:
    		return this.deliveryState;
    	default:
    		return 0;
    	}
	}
	
	public boolean isNew()
	{
		// New means incoming, with status and state both still 0.
		return !this.isOutgoing() && this.getStatus() == 0 && this.getState() == 0;
	}
	
	@Override
	public void setState(int stateValue)
	{
		this.stateValue = stateValue;
	}
	
	@Override
	public void setText(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}

	@Override
	public void setUserIndex(int userIndex)
	{
		this.userIndex = userIndex;
	}

	@Override
	public void setStatus(int status, long receivedTime)
	{
		// receivedTime always changes together with status.
		this.status = status;
		this.receivedTime = receivedTime;
	}

	@Override
	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	public void setRetainState(int retainState, String messageId)
	{
		this.retainState = retainState;
		// retainState and messageId are written together here, but expire later resets retainState
		// and leaves the id as it is.
		this.messageId = messageId;
	}

	@Override
	public void setUser(ChannelUser user)
	{
		// Stores user.copy() instead of the passed object, and null clears the user. The
		// constructors store the passed user directly.
		this.user = user == null ? null : user.copy();
	}

	@Override
	public void setSubchannel(String subchannel)
	{
		this.subchannel = subchannel;
	}

	public void setThumbnailUrl(String thumbnailUrl)
	{
		this.thumbnailUrl = thumbnailUrl;
	}

	public void setPlayedTime(long playedTime)
	{
		this.playedTime = playedTime;
	}
	
	public void setSentTime(long sentTime)
	{
		this.sentTime = sentTime;
	}

	public void setUri(String uri)
	{
		// Whenever the uri changes, the base class's links are reset to null.
		this.uri = uri;
		this.links = null;
	}

	public void setImageUrls(String[] imageUrls)
	{
		this.imageUrls = imageUrls;
	}

	@Override
	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public void setDeliveryState(int deliveryState)
	{
		this.deliveryState = deliveryState;
	}

	@Override
	public String getContactKey()
	{
		return this.contactKey;
	}

	public String getUri()
	{
		return this.uri;
	}

	@Override
	public ChannelUser getUser()
	{
		return this.user;
	}

	@Override
	public void setContact(Contact contact, long contactTime)
	{
        this.contactTime = contactTime;
        // The key comes from contact and time together, so setting both here keeps them in step.
        // setStringField slot 6 and setLongField slot 2 each change one without the other.
        this.contactKey = BaseHistoryItem.contactKey(contact, contactTime);
	}
	
	@Override
	public void setSize(int sizeValue)
	{
		this.sizeValue = sizeValue;
	}
	
    /**
     * One week in milliseconds, used by expire.
     */
    private static final long WEEK_MS = 604800000L;

    private ChannelUser user;
	private final boolean outgoing;
	private long sentTime;
	private long receivedTime;

	private long playedTime;
    private int status;
    private int sizeValue;
    private int stateValue;
    private int userIndex;
    /**
     * expire leaves the value 3 here when it clears the file.
     */
    private int retainState;

    private String contactKey;
    private String messageId;
    private String subchannel;
	/**
	 * Any value other than 0 makes hasDefaultDeliveryState false. That blocks isUnfinished and
	 * makes outgoing entries settled.
	 */
	private int deliveryState = 0;
    protected String imageUrl;
	protected String caption;
	private String thumbnailUrl;

	private String fileName;
	private String[] imageUrls;
	private long contactTime;
	private String uri;
}
