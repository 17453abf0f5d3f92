/*
 * Declares the display-text operations that history views use on top of the name-supplier factory:
 * author and item captions, a combined caption, and one supplier per user of a contact request.
 */
package com.seldezo.ui.history

import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.ClientContactRequestItem
import com.seldezo.contacts.Contact
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.core.HistoryDisplayNameSupplierFactory
import com.seldezo.history.HistoryItem

interface HistoryDisplayTextFactory : HistoryDisplayNameSupplierFactory {
    fun getUserDisplayText(item: BaseHistoryItem): DisplayTextSupplier
    fun getItemDisplayText(item: BaseHistoryItem): DisplayTextSupplier
    fun getDisplayText(item: HistoryItem, contact: Contact?) : DisplayTextSupplier
    fun getItemDisplayTexts(item: ClientContactRequestItem): List<DisplayTextSupplier>?
}
