package com.seldezo.client.core.zellonews

import com.seldezo.client.contacts.NewsBotContact
import com.seldezo.client.history.PictureHistoryEntry
import com.seldezo.client.history.PictureHistoryItemFactory

/**
 * Builds the history entries of news pictures: entries shown as coming from the news bot.
 */
object NewsMessageFilter {
    @JvmField
    val Default = PictureHistoryItemFactory { message, _ ->
        PictureHistoryEntry(message).also { it.setName(NewsBotContact.getName()) }
    }
}
