package com.seldezo.core

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * Supplies the names shown for history items: who sent an item, and the contact it belongs to.
 */
interface HistoryDisplayNameSupplierFactory {
    /** The sender's name of [item]; [contact] is the item's contact, when known. */
    fun getDisplayTextSupplier(item: HistoryItem, contact: Contact?): DisplayTextSupplier

    /** The name of the contact [item] belongs to. */
    fun getContactDisplayTextSupplier(item: HistoryItem, contact: Contact?): DisplayTextSupplier
}
