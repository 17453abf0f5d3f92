package com.seldezo.client.core.events

/**
 * Type 7 with a full reload: the whole contact list was replaced.
 */
open class ContactListEvent2 : ContactListChangedEvent(true, true, true, 0)
