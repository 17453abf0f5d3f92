/*
 * Event for an attempt to start an OutgoingVoiceMessage to a contact.
 */
package com.seldezo.events

import com.seldezo.contacts.Contact
import com.seldezo.messages.OutgoingVoiceMessage

interface MessageOutStartAttemptEvent: Event {
    val contact: Contact
    val message: OutgoingVoiceMessage
}
