package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

/**
 * Type 147: the result of sending a call alert to a contact.
 */
open class CallAlertResultEvent(val contact: Contact?, val alertType: Int, val isSuccess: Boolean) : ChannelActionEvent(147)
