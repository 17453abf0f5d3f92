package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

/**
 * Type 180, the type of the send results the talk screen reads: a message of the given type was sent to a contact, or failed.
 */
open class MessageSentEvent(val contact: Contact, val messageType: Int, val isSuccess: Boolean) : ChannelActionEvent(180)
