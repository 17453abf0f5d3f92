package com.seldezo.network

import com.seldezo.core.ServerAddress

/**
 * Makes the dialogue that subscribes a session at a supernode.
 */
interface NetworkSupernodeSubscribeFactory {
    fun create(
        location: ServerAddress,
        token: String,
        name: String,
        channelLocations: List<ServerAddress>,
        kickOldSession: Boolean
    ): NetworkDialogue
}
