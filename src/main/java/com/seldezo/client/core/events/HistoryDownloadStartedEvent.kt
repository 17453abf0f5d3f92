package com.seldezo.client.core.events

/**
 * Type 132: a history download for the user started; ignored downloads (for another account) change nothing on screen.
 */
open class HistoryDownloadStartedEvent(val userId: String?, private val ignored: Boolean) : ChannelActionEvent(132) {
    fun isIgnored(): Boolean = ignored
}
