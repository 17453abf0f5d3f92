package com.seldezo.client.core.events

/**
 * Type 134: history download metadata for the user arrived; ignored downloads (for another account) change nothing on screen.
 */
open class HistoryDownloadMetadataEvent(val userId: String?, private val ignored: Boolean) : ChannelActionEvent(134) {
    fun isIgnored(): Boolean = ignored
}
