package com.seldezo.core

import com.seldezo.events.Event

/**
 * Hears the events that the client posts on its event bus.
 */
interface EventBusListener {
    fun onEvent(event: Event)
}
