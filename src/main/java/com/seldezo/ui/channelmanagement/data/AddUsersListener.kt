/*
 * Turns the callbacks from the add-users-to-channels upload into one ChannelEvent on the flow
 * built by DefaultChannelManagementRepository.addUsersToChannels. Any onResponse call is treated
 * as failure and onData as success. Both paths log, send one event and close the scope, which
 * releases the repository's awaitClose.
 */
package com.seldezo.ui.channelmanagement.data

import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientListener
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import com.seldezo.ui.channelmanagement.model.ChannelResultCode

import kotlinx.coroutines.channels.ProducerScope

internal class AddUsersListener(
    private val repository: DefaultChannelManagementRepository,
    private val scope: ProducerScope<ChannelEvent>
) : HttpClientListener {

    override fun onResponse(
        sender: HttpClient,
        statusCode: Int,
        statusPhrase: String,
        response: Array<ByteArray>?
    ) {
        repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Error adding users to channels: $statusCode, $statusPhrase")
        scope.trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.GENERIC_ERROR))
        scope.close()
    }

    override fun onData(sender: HttpClient, data: Array<ByteArray>) {
        repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Users added to channels successfully")
        // The response body is not read; ChannelCreated also serves as the success event for this
        // request.
        scope.trySend(ChannelEvent.ChannelCreated)
        scope.close()
    }
}
