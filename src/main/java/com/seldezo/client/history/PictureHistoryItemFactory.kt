package com.seldezo.client.history

import com.seldezo.messages.PictureMessage

/**
 * Makes the history entry of an incoming picture message; [image] is the downloaded picture, or
 * null when the message has none to download.
 */
fun interface PictureHistoryItemFactory {
    fun create(message: PictureMessage, image: ByteArray?): PictureHistoryEntry

    companion object {
        /**
         * Builds the entry from the message, marked as a channel's when its contact is one (the entry's own setContact
         * keeps only the contact's time), so the channel's history pages find it; the picture bytes are kept by the
         * history's image store.
         */
        @JvmField
        val Default = PictureHistoryItemFactory { message, _ -> PictureHistoryEntry(message).also { it.setChannel(message.contact.isChannel()) } }
    }
}
