package com.seldezo.ui.channelmanagement.domain

import com.seldezo.core.Logger
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** Creates a channel with its first members. */
interface CreateChannelUseCase {
    suspend fun create(channelName: String, userNames: List<String>): ChannelEvent
}

class CreateChannelUseCaseImpl @Inject constructor(
    private val logger: Logger,
    private val repository: ChannelManagementRepository,
) : CreateChannelUseCase {
    override suspend fun create(channelName: String, userNames: List<String>): ChannelEvent {
        val result = repository.createChannel(channelName, userNames).first()
        logger.logDebug("(CreateChannelUseCase) Create channel $channelName with ${userNames.size} users: $result")
        return result
    }
}
