package com.seldezo.ui.channelmanagement.data

import com.seldezo.ui.channelmanagement.model.ChannelEvent
import kotlinx.coroutines.flow.Flow

/**
 * Channel management requests to the work console. Each flow emits one [ChannelEvent] and ends.
 */
interface ChannelManagementRepository {
    fun getChannelsInfo(channelNames: List<String>, page: Int, pageSize: Int): Flow<ChannelEvent>
    fun addUsersToChannels(userNames: List<String>, channelNames: List<String>): Flow<ChannelEvent>
    fun getAllUsers(): Flow<ChannelEvent>
    fun createChannel(channelName: String, userNames: List<String>): Flow<ChannelEvent>
    fun checkChannelName(channelName: String): Flow<ChannelEvent>
    fun getUsersInfo(page: Int, pageSize: Int): Flow<ChannelEvent>
}
