package com.seldezo.plugins.dispatch

import com.seldezo.messages.Message

interface DispatchCall {
    val id: Long
    var address: String?
    val userName: String?
    val channelName: String?
    var text: String?
    val pendingItems: List<DispatchItem>
    val items: List<DispatchItem>
    val createdTime: Long
    var acceptedTime: Long
    var updatedTime: Long
    val endedTime: Long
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
