package com.seldezo.messages

/**
 * Outcome of sending a text message.
 */
interface TextMessageEvents {
    fun onSent()

    /** [rateLimited] is true when the server refused the message for sending too fast. */
    fun onFailed(rateLimited: Boolean)
}
