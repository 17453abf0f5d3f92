package com.seldezo.plugins

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem
import com.seldezo.messages.LocationMessageFactory
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEvent2
import com.seldezo.messages.PlugInMessageEvent
import com.seldezo.messages.StreamEnd
import com.seldezo.messages.StreamStart
import com.seldezo.messages.VoiceMessage

/**
 * Message traffic as the plug-ins see it. Every member has a default, so a plug-in overrides only
 * what it follows; the general callbacks fall through to the specific ones (a voice message is a
 * received message, a message event is a sent message).
 */
interface PlugInMessages {
    fun onStreamStart(start: StreamStart) = Unit

    fun onStreamEnd(end: StreamEnd) = Unit

    fun onMessageEvent(message: MessageEvent2) = onMessageSent(message)

    fun onMessageSent(message: MessageEvent2) = Unit

    fun onMessage(message: Message) = onMessageReceived(message)

    fun onMessageReceived(message: Message) = Unit

    fun onVoiceMessage(message: VoiceMessage) = onMessage(message)

    fun onLocationMessage(end: LocationMessageFactory) = Unit

    fun onHistoryItemAdded(contact: Contact?, historyItem: HistoryItem?) = Unit

    /**
     * Posts an event from a message sender: sent messages, history items added for a contact and
     * received messages go to their callbacks; anything else is not a message event.
     */
    fun post(event: Any) {
        when (event) {
            is MessageEvent2 -> onMessageEvent(event)
            is PlugInMessageEvent -> onHistoryItemAdded(event.contact, event.historyItem)
            is Message -> onMessage(event)
        }
    }

    fun add(event: Any) = post(event)
}
