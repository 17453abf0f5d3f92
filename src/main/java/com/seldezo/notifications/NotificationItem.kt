package com.seldezo.notifications

import com.seldezo.contacts.ChannelUser
import com.seldezo.messages.Message
import com.seldezo.messages.NotificationDisplayNameSupplierFactory

/**
 * One entry of a message notification: the message type, its author in a channel, the time, the
 * text and an optional id that groups entries of one notification.
 */
interface NotificationItem {
    val type: Int
    val author: ChannelUser?
    val timestamp: Long
    val text: String?
    val id: String?
    var message: Message?
    val isGroup: Boolean
    val isExpired: Boolean

    /** The notification code reads the type as a count kind (2 is an alert). */
    val count: Int
        get() = type
    val channelUser: ChannelUser?
        get() = author
    val senderName: String?
        get() = text
    val key: String?
        get() = id

    fun setHandled(b: Boolean)

    fun getDisplayText(
        contactName: String?,
        contactChannel: Boolean,
        displayNames: NotificationDisplayNameSupplierFactory,
        forceShowDisplayNames: Boolean,
    ): String
}
