/*
 * Event signalling an incoming message started, carrying its non-null MessageInContext.
 */
package com.seldezo.events

import com.seldezo.messages.MessageInContext

interface MessageInStartedEvent : Event {
    val context: MessageInContext
}
