package com.seldezo.client.core.events

/**
 * Type 133: a history download for the user ended with a result code (0 error, 1 empty, 2 not
 * available yet); ignored downloads change nothing on screen.
 */
open class HistoryDownloadEndedEvent(val userId: String?, private val ignored: Boolean, private val resultCode: Int) :
    ChannelActionEvent(133) {
    fun isIgnored(): Boolean = ignored

    fun resultCode(): Int = resultCode
}
