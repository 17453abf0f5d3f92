/*
 * Converts the outcome of the create-channel upload from
 * DefaultChannelManagementRepository.createChannel into one ChannelEvent. onResponse is taken as
 * failure and emits GENERIC_ERROR. onData is taken as success without reading the body and emits
 * ChannelCreated. Either way the scope is closed afterwards, which lets the repository's
 * awaitClose run and end the flow.
 */
package com.seldezo.ui.channelmanagement.data

import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientListener
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import com.seldezo.ui.channelmanagement.model.ChannelResultCode

import kotlinx.coroutines.channels.ProducerScope

internal class CreateChannelListener(
    private val repository: DefaultChannelManagementRepository,
    private val scope: ProducerScope<ChannelEvent>
) : HttpClientListener {

    override fun onResponse(
        sender: HttpClient,
        statusCode: Int,
        statusPhrase: String,
        response: Array<ByteArray>?
    ) {
        repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Error creating channel: $statusCode, $statusPhrase")
        scope.trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.GENERIC_ERROR))
        scope.close()
    }

    override fun onData(sender: HttpClient, data: Array<ByteArray>) {
        repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Channel created successfully")
        scope.trySend(ChannelEvent.ChannelCreated)
        scope.close()
    }
}
