package com.seldezo.client.core.events

import com.seldezo.contacts.Contact
import com.seldezo.events.SendMessageEvent

/**
 * Type 180, the type of the send results the talk screen reads: a message of the given type was sent to a contact, or failed.
 */
open class MessageSentEvent(override val contact: Contact, override val messageType: Int, override val isSuccess: Boolean) : ChannelActionEvent(180), SendMessageEvent {
    override val isVoice = false
}
