/*
 * Declares downloading a history record's data from a URL for a contact, with results reported
 * through HistoryDataDownloadEvents, plus a start call.
 */
package com.seldezo.history

import com.seldezo.contacts.Contact

interface HistoryDownloader {
    fun download(item: HistoryRecord, url: String, contact: Contact, events: HistoryDataDownloadEvents)
    fun start()
}
