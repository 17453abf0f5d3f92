package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** Loads the user names of the whole workspace. */
interface GetAllWorkspaceUsersUseCase {
    suspend fun getAllUsers(): ChannelEvent
}

/** The workspace users use case; its Hilt factory is GetNetworkUsersUseCaseImpl_Factory. */
class ChannelManagementDomain @Inject constructor(
    private val repository: ChannelManagementRepository,
) : GetAllWorkspaceUsersUseCase {
    override suspend fun getAllUsers(): ChannelEvent = repository.getAllUsers().first()
}

typealias GetNetworkUsersUseCaseImpl = ChannelManagementDomain
