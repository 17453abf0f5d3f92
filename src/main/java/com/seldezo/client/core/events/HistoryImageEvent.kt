package com.seldezo.client.core.events

import com.seldezo.history.HistoryItem

/**
 * Type 44: an image of a history item was loaded (or is loading); large tells the full image from
 * the thumbnail.
 */
open class HistoryImageEvent(
    val historyItem: HistoryItem?,
    val data: ByteArray?,
    val isLarge: Boolean,
    val message: String?,
    private val loading: Boolean,
) : ChannelActionEvent(44) {
    fun isLoading(): Boolean = loading
}
