/*
 * Holds a history entry about a user, with a text, a count and a heard flag, and reports type 16.
 * Every constructor marks the entry as having a sender. Flag slot 3 is the only one: hasFlag
 * reports only it, setFlag ignores the others, and getFlagValue returns 0 for them.
 */
package com.seldezo.client.history;

import com.seldezo.contacts.ChannelUser;
import com.seldezo.core.CoreServices;
import com.seldezo.util.TimeUtils;

public class UserHistoryEntry extends BaseHistoryItem
{
	private ChannelUser user;
	private final boolean outgoing;
	private String text;
	private boolean heard;
	private int count;

	public UserHistoryEntry(boolean outgoing)
	{
        this.outgoing = outgoing;
        // hasSender is set true whatever user is later given, the same as in the full constructor.
        hasSender = true;
	}
	
	@Override
	public boolean isOutgoing()
	{
        return outgoing;
	}

	@Override
	public void setUser(ChannelUser user)
	{
		// Stores the given reference itself, while PictureHistoryEntry stores a copy.
		this.user = user;
	}

	@Override
	public void setFlag(int id, int value)
	{
		switch (id)
		{
			// flag 3 holds the "heard" state
			case 3:
				// Any nonzero value counts as heard, 2 included. getFlagValue then returns 1, so
				// the value comes back normalised.
				this.heard = value != 0;
				break;
		}
	}

	@Override
	public String getText()
	{
		return this.text;
	}

	@Override
	public int getCount()
	{
		return this.count;
	}

	@Override
	public int getType()
	{
		return 16;
	}

    public boolean isHeard()
    {
        return this.heard;
    }

    @Override
    public int getFlagValue(int id)
    {
        switch (id)
        {
            case 3:
                return this.heard ? 1 : 0;
            default:
                return 0;
        }
    }

    @Override
	public void setText(String text)
	{
		this.text = text;
	}

	@Override
	public ChannelUser getUser()
	{
		return this.user;
	}

	@Override
	public void setCount(int value)
	{
		this.count = value;
	}

	@Override
	public boolean hasFlag(int flag)
	{
		switch (flag)
		{
		case 3:
			return true;
		}
		return false;
	}

	public UserHistoryEntry(boolean outgoing, String contactName, ChannelUser user, String text, boolean heard, int count)
	{
		// The timestamp comes from TimeUtils.getSyncedTime and the id is a new one from the
		// resolved crypto service.
		this(TimeUtils.getSyncedTime(), CoreServices.resolveCrypto().createId(), outgoing, contactName, user, text, heard, count);
	}

	/**
	 * Direction, sender and content are all set here. heard and count can change later through
	 * flag slot 3 and setCount.
	 */
	public UserHistoryEntry(long timestamp, String id, boolean outgoing, String contactName, ChannelUser user, String text, boolean heard, int count)
	{
        super(timestamp, true, id);
		this.outgoing = outgoing;
		this.name = contactName;
		hasSender = true;
		this.user = user;
		this.text = text;
		this.heard = heard;
		this.count = count;
	}
}
