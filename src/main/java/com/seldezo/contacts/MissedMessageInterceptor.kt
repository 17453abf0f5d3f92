package com.seldezo.contacts

import com.seldezo.history.HistoryItem

/**
 * Watches the missed messages of contacts and may take over storing one: when
 * [interceptMissedMessage] returns true it keeps tryAfterDelay and calls it later.
 */
interface MissedMessageInterceptor {
    fun interceptMissedMessage(contact: Contact, message: HistoryItem, tryAfterDelay: () -> Boolean): Boolean
    fun onMissedMessageAdded(contact: Contact, message: HistoryItem)
    fun onMissedMessagesAdded(contact: Contact, messages: List<HistoryItem>)
    fun onMissedMessageRemoved(contact: Contact, message: HistoryItem)
}
