package com.seldezo.util;

import com.seldezo.client.contacts.BaseContact2;

/** Narrows a contact to the client's contact class; anything else gives null. */
public final class ContactCast {
	private ContactCast() {
	}

	public static BaseContact2 cast(Object contact) {
		return contact instanceof BaseContact2 ? (BaseContact2) contact : null;
	}
}
