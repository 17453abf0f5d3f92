/*
 * Event raised while an outgoing message connects, with its MessageOutContext.
 */
package com.seldezo.events

import com.seldezo.messages.MessageOutContext

interface MessageOutConnectingEvent: Event {
    val context: MessageOutContext
}
