/*
 * Loads history pages for one contact. setSource stores the contact, image flag and list that each
 * later loadPage reads, and loadPage returns null before setSource. A ranking lambda goes to
 * HistoryList.loadPage and gives 1 to every item unless dispatchOnly is set.
 */
package com.seldezo.client.history

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.history.HistoryPage
import com.seldezo.plugins.dispatch.DispatchChannel
import javax.inject.Inject

open class DispatchHistoryLoader @Inject constructor(): HistoryLoader {

    var contact: Contact? = null
        private set

    var isAllowImages: Boolean = false
        private set

    var history: HistoryList? = null
        private set

    private var dispatchOnly: Boolean = false

    override fun setSource(contact: Contact, allowImages: Boolean, history: HistoryList) {
        this.contact = contact
        this.isAllowImages = allowImages
        this.history = history

        // True only for a DispatchChannel whose dispatchInfo is present and has isActive false; a
        // null dispatchInfo or any other contact leaves it false.
        dispatchOnly = (contact as? DispatchChannel)?.dispatchInfo?.isActive == false
    }

    override fun loadPage(limit: Int, itemId: String?): HistoryPage? {
        val types = if (isAllowImages) {
            -1
        } else {
            -9
        }

        return history?.loadPage(
            contact,
            limit,
            itemId,
            types,
            null
        ) { item -> if (!dispatchOnly) 1 else rankItem(item) }
    }

    // In dispatch-only mode, hides items bound to a call unless they are of type 65536
    private fun rankItem(item: HistoryItem): Int {
        // Example: type 4096 with callId 42 ranks 0; the same item with callId -1, or any
        // non-BaseHistoryItem, ranks 1.
        return if (item.type != 65536 && ((item as? BaseHistoryItem)?.callId ?: -1L) != -1L) 0 else 1
    }
}
