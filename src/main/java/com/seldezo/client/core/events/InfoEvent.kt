package com.seldezo.client.core.events

import com.seldezo.contacts.Contact
import com.seldezo.events.SystemMessageType

/**
 * An informational system message (no custom text) raised by the UI itself.
 */
open class InfoEvent(messageType: SystemMessageType, contact: Contact?, sender: String?, details: String?, extra: Long) :
    TalkTextAlertEvent(messageType, null, contact, sender, details, extra)
