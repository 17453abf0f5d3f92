/*
 * Paging contract: setSource picks the contact, image flag and list, and loadPage then reads pages
 * from them.
 */
package com.seldezo.client.history

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryList
import com.seldezo.history.HistoryPage

interface HistoryLoader {
    fun setSource(contact: Contact, allowImages: Boolean, history: HistoryList)
    fun loadPage(limit: Int, itemId: String?): HistoryPage?
}
