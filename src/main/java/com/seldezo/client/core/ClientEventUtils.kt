package com.seldezo.client.core

import com.seldezo.client.core.events.ChannelActionEvent
import com.seldezo.platform.ClientHolder
import com.seldezo.pttbus.PttBus

/**
 * Shortcuts for raising a client event by its type code.
 */
object ClientEventUtils {

    /** Queues the event on the PTT bus; listeners get it later on the bus's thread. */
    @JvmStatic
    fun postEvent(code: Int, pttBus: PttBus) {
        pttBus.post(ChannelActionEvent(code))
    }

    /** Hands the event to the PTT bus listeners at once, on the calling thread. */
    @JvmStatic
    fun sendEvent(code: Int, pttBus: PttBus) {
        pttBus.dispatch(ChannelActionEvent(code))
    }

    /**
     * Raises the event through the running client, if any, for the message environment with the
     * given id; the id is only logged.
     */
    @JvmStatic
    fun post(code: Int, environmentId: Any?) {
        val client = ClientHolder.getClient() ?: return
        client.logger.logDebug("Event $code for message environment $environmentId")
        client.dispatchEvent(ChannelActionEvent(code))
    }
}
