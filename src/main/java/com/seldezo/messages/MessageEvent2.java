package com.seldezo.messages;

import com.seldezo.contacts.Contact;
import com.seldezo.history.HistoryItem;

/**
 * A non-voice message that was sent to a contact, with its history item when there is one.
 */
public final class MessageEvent2 {
	private final Contact contact;
	private final HistoryItem historyItem;

	public MessageEvent2(Contact contact, HistoryItem historyItem) {
		this.contact = contact;
		this.historyItem = historyItem;
	}

	public Contact getContact() {
		return contact;
	}

	public HistoryItem getHistoryItem() {
		return historyItem;
	}
}
