package com.seldezo.client.core.supernode

import com.seldezo.client.core.SnDialogue
import com.seldezo.core.ServerAddress
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.NetworkDialogue
import com.seldezo.network.NetworkSupernodeSubscribeFactory

/**
 * Subscribe dialogues (SnDialogue) over the given network environment.
 */
class SupernodeSubscribeFactory(
    private val environment: NetworkCoreEnvironment
) : NetworkSupernodeSubscribeFactory {
    override fun create(
        location: ServerAddress,
        token: String,
        name: String,
        channelLocations: List<ServerAddress>,
        kickOldSession: Boolean
    ): NetworkDialogue = SnDialogue(environment, location, token, name, channelLocations, kickOldSession)
}
