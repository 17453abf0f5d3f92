/*
 * Declares the shared shape of a message: identity, time, sender, channel and status, with
 * defaults for outgoing, ordering, deleted and subtitle.
 */
package com.seldezo.messages

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

interface Message {
    companion object {
        const val NO_VALUE = -1
    }

    val id: Long
    val time: Long
    val subchannel: String
    val author: ChannelUser
    val contact: Contact
    val status: Int
    val historyId: String
    val isOutgoing: Boolean
        get() = false
    val text: String
    val sortOrder: Long
        get() = 0L
    /**
     * Defaults to NO_VALUE, -1, which stays distinct from a real count of 0.
     */
    val unreadCount: Int
        get() = NO_VALUE
    val isDeleted: Boolean
        get() = false
    val subtitle: String?
        get() = null
}
