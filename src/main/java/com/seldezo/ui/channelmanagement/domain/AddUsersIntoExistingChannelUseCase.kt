package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** Adds users to a channel that already exists. */
interface AddUsersIntoExistingChannelUseCase {
    suspend fun addUsers(channelName: String, userNames: List<String>): ChannelEvent
}

class AddUsersIntoExistingChannelUseCaseImpl @Inject constructor(
    private val repository: ChannelManagementRepository,
) : AddUsersIntoExistingChannelUseCase {
    override suspend fun addUsers(channelName: String, userNames: List<String>): ChannelEvent =
        repository.addUsersToChannels(userNames, listOf(channelName)).first()
}
