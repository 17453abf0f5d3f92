package com.seldezo.ui.channelmanagement.domain

import com.seldezo.ui.channelmanagement.data.ChannelManagementRepository
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Loads all members of a channel from the work console. The callback runs in [coroutineContext]
 * (the main thread in the app).
 */
class GetAllChannelUsersUseCase @Inject constructor(
    private val repository: ChannelManagementRepository,
    coroutineContext: CoroutineContext,
) : LoadChannelMembersUseCase {
    private val scope = CoroutineScope(SupervisorJob() + coroutineContext)

    override fun load(channelName: String, onLoaded: (List<String>) -> Unit) {
        scope.launch {
            val event = repository.getChannelsInfo(listOf(channelName), 1, MAX_MEMBERS).first()
            if (event is ChannelEvent.ChannelDataEvent) {
                onLoaded(event.channelData.usersOf(channelName))
            }
        }
    }

    private companion object {
        const val MAX_MEMBERS = 1000
    }
}
