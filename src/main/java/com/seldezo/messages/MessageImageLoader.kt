package com.seldezo.messages

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * Fetches the pictures of picture messages from the server.
 */
interface MessageImageLoader {
    /** Downloads the picture at [url] and hands its bytes to [onLoaded]; nothing is called on failure. */
    fun load(url: String, onLoaded: (ByteArray) -> Unit)

    /**
     * Downloads the picture of [message] for [contact] and stores it with [item] in history and
     * with [historyId] in recents. [isNew] tells an item not downloaded before; [retry] marks a
     * repeated attempt.
     */
    fun download(message: PictureMessage, contact: Contact, item: HistoryItem?, isNew: Boolean, historyId: String?, retry: Boolean)
}
