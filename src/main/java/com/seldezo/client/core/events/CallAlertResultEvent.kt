package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

/**
 * Type 180, the type of the send results the talk screen reads: the result of sending a call alert to a contact.
 */
open class CallAlertResultEvent(val contact: Contact?, val alertType: Int, val isSuccess: Boolean) : ChannelActionEvent(180)
