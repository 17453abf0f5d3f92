package com.seldezo.events

import com.seldezo.contacts.Contact

/**
 * Event carrying the newly selected contact, which is never null.
 */
interface SelectedContactChangedEvent: Event {
    val contact: Contact
}
