package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

/**
 * Type 149: a contact is to be selected as if tapped.
 */
open class SelectContactEvent(val contact: Contact) : ChannelActionEvent(149)
