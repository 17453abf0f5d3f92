package com.seldezo.client.core.events

import com.seldezo.events.Event

/**
 * Base of the client events: an event type code and whether the event was already handed across
 * between the PTT bus and the client, so that it does not travel back a second time.
 */
open class ChannelActionEvent(override val eventType: Int) : Event {
    @Volatile
    private var forwarded = false

    fun isForwarded(): Boolean = forwarded

    fun setForwarded(value: Boolean) {
        forwarded = value
    }

    /**
     * A later event of the same type that is coalesced into this one. When that event already
     * crossed to the client, this one is marked too, so the client does not get the type twice.
     */
    override fun forward(event: Event) {
        if (event is ChannelActionEvent && event.isForwarded()) {
            forwarded = true
        }
    }
}
