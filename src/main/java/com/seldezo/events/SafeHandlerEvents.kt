package com.seldezo.events

import android.os.Message

/**
 * Receives the messages of a [SafeHandler].
 */
interface SafeHandlerEvents {
    fun handleMessage(message: Message)
}
