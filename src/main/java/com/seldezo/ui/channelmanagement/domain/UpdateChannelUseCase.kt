package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** Brings a channel's membership up to date: every listed user ends up a member. */
class UpdateChannelUseCase @Inject constructor(
    private val repository: ChannelManagementRepository,
) {
    suspend operator fun invoke(channelName: String, userNames: List<String>): ChannelEvent =
        repository.addUsersToChannels(userNames, listOf(channelName)).first()
}
