package com.seldezo.client.core.events

/**
 * Type 49: a voice message was sent or received; duration is the message length in ms.
 */
open class MessageInEvent(@JvmField val action: MessageInAction, val messageType: Int, @JvmField val duration: Long) :
    ChannelActionEvent(49) {
    enum class MessageInAction {
        ACTION_MESSAGE_IN,
        ACTION_MESSAGE_OUT,
    }
}
