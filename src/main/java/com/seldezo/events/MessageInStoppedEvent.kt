/*
 * Event signalling an incoming message stopped, carrying the same context type as start.
 */
package com.seldezo.events

import com.seldezo.messages.MessageInContext

interface MessageInStoppedEvent: Event {
    val context: MessageInContext
}
