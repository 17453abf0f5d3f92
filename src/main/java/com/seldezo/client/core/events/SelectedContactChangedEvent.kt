package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

/**
 * Type 181: the app's selected contact changed to [contact].
 */
open class SelectedContactChangedEvent(override val contact: Contact) : ChannelActionEvent(181), com.seldezo.events.SelectedContactChangedEvent
