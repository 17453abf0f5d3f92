package com.seldezo.events

/**
 * An event that reports a failed request: the error code, and the server's text when it sent one.
 */
interface ErrorEvent : Event {
    val errorCode: Int

    val errorText: CharSequence?
}
