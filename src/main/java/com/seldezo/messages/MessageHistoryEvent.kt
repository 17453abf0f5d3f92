/*
 * Wraps a message and a history id as a channel action event, exposing the history id as
 * messageText.
 */
package com.seldezo.messages

import com.seldezo.client.core.events.ChannelActionEvent
import com.seldezo.events.MessageEvent

class MessageHistoryEvent(
    override val message: Message,
    private val historyId: String?,
    eventType: Int
) : ChannelActionEvent(eventType), MessageEvent {
    override val messageText: String?
        get() = historyId
}
