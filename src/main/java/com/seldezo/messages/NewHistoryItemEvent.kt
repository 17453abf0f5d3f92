package com.seldezo.messages

import com.seldezo.client.core.events.HistoryChangedEvent
import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * A history item was added for [contact]; [item] is null when no history list keeps it.
 */
class NewHistoryItemEvent(val contact: Contact, val item: HistoryItem?) :
    HistoryChangedEvent(listOfNotNull(item), null, null, true)
