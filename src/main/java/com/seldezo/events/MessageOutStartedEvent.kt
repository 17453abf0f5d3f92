/*
 * Event marking an outgoing message started, carrying its MessageOutContext.
 */
package com.seldezo.events

import com.seldezo.messages.MessageOutContext

interface MessageOutStartedEvent: Event {
    val context: MessageOutContext
}
