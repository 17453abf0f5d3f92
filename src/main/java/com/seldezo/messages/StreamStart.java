package com.seldezo.messages;

import com.seldezo.contacts.Contact;
import com.seldezo.history.HistoryItem;

/**
 * An outgoing voice message started streaming to a contact.
 */
public final class StreamStart {
	private final Contact contact;
	private final HistoryItem historyItem;

	public StreamStart(Contact contact, HistoryItem historyItem) {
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
