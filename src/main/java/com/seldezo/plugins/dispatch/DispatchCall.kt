package com.seldezo.plugins.dispatch

import com.seldezo.messages.Message

interface DispatchCall {
    val id: Long
    /** The call's id, as the dispatch requests and history entries name it. */
    val startTime: Long get() = id
    var address: String?
    val userName: String?
    var channelName: String?
    var text: String?
    val pendingItems: List<DispatchItem>
    val items: List<DispatchItem>
    val createdTime: Long
    var acceptedTime: Long
    var updatedTime: Long
    val endedTime: Long
    /** The time the call was placed (ms), which its queue row and history entries count from. */
    val placedTime: Long get() = createdTime
    val event: CallEvent?
    var state: CallState?
    val messages: List<Message>?
    var messageCount: Int

    fun reset()
    /**
     * messageId defaults to null, so callers may count a message without naming one.
     */
    fun incrementMessageCount(messageId: Int? = null)
    fun close()
}
