/*
 * Event carrying a message and its text, either of which may be null.
 */
package com.seldezo.events

import com.seldezo.messages.Message

interface MessageEvent : Event {
    val messageText: String?
    val message: Message?

}
