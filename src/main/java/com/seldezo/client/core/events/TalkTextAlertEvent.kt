package com.seldezo.client.core.events

import com.seldezo.contacts.Contact
import com.seldezo.events.SystemMessageType

/**
 * Type 45: a system message to show; custom text is shown as given, other types are formatted
 * from the contact, sender, details and extra value.
 */
open class TalkTextAlertEvent(
    val messageType: SystemMessageType,
    val customText: String?,
    val contact: Contact?,
    val sender: String?,
    val details: String?,
    val extra: Long,
) : ChannelActionEvent(45)
