package com.seldezo.messages

import com.seldezo.client.core.events.HistoryUpdateEvent
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * A history item was added for [contact]; [item] is null when no history list keeps it.
 */
class NewHistoryItemEvent(val contact: Contact, val item: HistoryItem?) :
    HistoryUpdateEvent(listOfNotNull(item), null, null)
