package com.seldezo.client.core.messages

import com.seldezo.messages.Message

/**
 * Handles one kind of incoming message; returns whether the message was taken.
 */
interface MessageHandler<T : Message> {
    fun handle(message: T): Boolean
}
