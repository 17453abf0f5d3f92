/*
 * Tracks one pending subscription that has an inactivity timeout. When a subscription is attached,
 * incoming messages go straight to it. Otherwise they are buffered and later drained with
 * takeMessages. touch resets the idle clock that isExpired checks.
 */
package com.seldezo.network;

import com.seldezo.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

class PendingSubscription extends SubscriptionEntry
{
	public PendingSubscription(Subscription sub, String key, int timeout)
	{
		super(sub, key, null);
		
		final int DEFAULT_TIMEOUT_MS = 30000;
		// A zero or negative timeout becomes 30000 ms. For example, an entry created at time 1000
		// with timeout 0 expires once elapsed time exceeds 31000.
		setTimeout((timeout <= 0) ? DEFAULT_TIMEOUT_MS : timeout);
	}
	
	public void addMessage(ProtocolSession msg)
	{
		if (msg == null)
			return;
		
		Subscription s = subscription;
		if (s != null)
		{
			s.handle(msg.getParser().getParent());
			return;
		}
		
		synchronized(this)
		{
			if (messages == null)
				messages = new ArrayList<Object>();
			messages.add(msg.getParser().getParent());
		}
	}
	
	public synchronized List<Object> takeMessages()
	{
		List<Object> messages = this.messages;
		// Returns null when nothing was buffered, and clearing the list under the lock hands it to
		// just one caller.
		this.messages = null;
		return messages;
	}
	
	public Subscription getSubscription()
	{
		return subscription;
	}
	
	public boolean isExpired()
	{
		return (TimeUtils.elapsedRealtime() - lastActivity > timeout);
	}
	
	public void cancel()
	{
		Subscription sub = subscription;
		if (sub != null)
			sub.setMode(3);
	}
	
	public void touch()
	{
		lastActivity = TimeUtils.elapsedRealtime();
	}
	
	public void setTimeout(int timeout)
	{
		this.timeout = (timeout <= 0) ? 30000 : timeout;
	}
	
	private int timeout;
	private long lastActivity = TimeUtils.elapsedRealtime();
	private List<Object> messages;
}
