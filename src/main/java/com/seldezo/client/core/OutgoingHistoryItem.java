package com.seldezo.client.core;

import com.seldezo.client.history.ContactHistoryItem;

/**
 * The history entry of a voice message being sent: while the message still records or sends,
 * its length is the time recorded so far.
 */
public class OutgoingHistoryItem extends ContactHistoryItem {

	private final OutgoingMessage message;

	public OutgoingHistoryItem(OutgoingMessage message) {
		this.message = message;
	}

	@Override
	public long getDuration() {
		return message.isComplete() ? super.getDuration() : message.getDuration();
	}
}
