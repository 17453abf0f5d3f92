package com.seldezo.ui.channelmanagement.domain

import com.seldezo.core.Logger
import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** Loads the workspace users that are not yet members of a channel. */
interface GetNetworkUsersNotInChannelUseCase {
    suspend fun getUsers(channelName: String): ChannelEvent
}

class GetNetworkUsersNotInChannelUseCaseImpl @Inject constructor(
    private val logger: Logger,
    private val repository: ChannelManagementRepository,
) : GetNetworkUsersNotInChannelUseCase {
    override suspend fun getUsers(channelName: String): ChannelEvent {
        val all = repository.getAllUsers().first()
        if (all !is ChannelEvent.UserList) return all
        val info = repository.getChannelsInfo(listOf(channelName), 1, MAX_MEMBERS).first()
        if (info !is ChannelEvent.ChannelDataEvent) return info
        val members = info.channelData.usersOf(channelName).toSet()
        logger.logDebug("(GetNetworkUsersNotInChannelUseCase) $channelName has ${members.size} of ${all.users.size} users")
        return ChannelEvent.UserList(all.users.filterNot { it in members })
    }

    private companion object {
        const val MAX_MEMBERS = 1000
    }
}
