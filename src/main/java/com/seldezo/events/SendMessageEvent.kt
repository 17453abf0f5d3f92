package com.seldezo.events

import com.seldezo.contacts.Contact

/**
 * messageType is a raw Int kept separately from the isVoice flag.
 */
interface SendMessageEvent: Event {
    val messageType: Int
    val isVoice: Boolean
    val contact: Contact
    /** Whether the message went out. */
    val isSuccess: Boolean
}
