package com.seldezo.messages;

import com.seldezo.contacts.Contact;

/**
 * An outgoing voice message to a contact stopped streaming.
 */
public final class StreamEnd {
	private final Contact contact;

	public StreamEnd(Contact contact) {
		this.contact = contact;
	}

	public Contact getContact() {
		return contact;
	}
}
