package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

/**
 * Type 101: a contact was updated by an operation (the flag names which one, 512 for a location
 * send) that succeeded or failed.
 */
open class ContactUpdateEvent(val contact: Contact, val flags: Int, val isSuccess: Boolean) : ChannelActionEvent(101) {
    fun getName(): String? = contact.getName()
}
