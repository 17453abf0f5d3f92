package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.first

/** Asks the server whether a channel name is still free. */
interface CheckChannelNameUseCase {
    suspend fun check(channelName: String): ChannelEvent
}

class CheckChannelNameUseCaseImpl @Inject constructor(
    private val repository: ChannelManagementRepository,
) : CheckChannelNameUseCase {
    override suspend fun check(channelName: String): ChannelEvent =
        repository.checkChannelName(channelName).first()
}
