/*
 * Handles the reply to DefaultChannelManagementRepository.getChannelsInfo by turning the
 * "channels" object in the JSON body into ChannelData for a single ChannelDataEvent. A
 * GENERIC_ERROR event is sent for an onResponse callback, for a body that cannot be decoded or
 * parsed, and for a body without a "channels" object. Each path closes the scope afterwards, so
 * the repository's awaitClose can finish.
 */
package com.seldezo.ui.channelmanagement.data

import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientListener
import com.seldezo.ui.channelmanagement.model.ChannelData
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import com.seldezo.ui.channelmanagement.model.ChannelResultCode
import com.seldezo.util.TextUtils2

import kotlinx.coroutines.channels.ProducerScope

import org.json.JSONException
import org.json.JSONObject

internal class ChannelsInfoListener(
    private val repository: DefaultChannelManagementRepository,
    private val scope: ProducerScope<ChannelEvent>
) : HttpClientListener {

    override fun onResponse(
        sender: HttpClient,
        statusCode: Int,
        statusPhrase: String,
        response: Array<ByteArray>?
    ) {
        repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Error getting channels info: $statusCode, $statusPhrase")
        scope.trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.GENERIC_ERROR))
        scope.close()
    }

    override fun onData(sender: HttpClient, data: Array<ByteArray>) {
        val responseString = TextUtils2.decodeUtf8(data)
        val jsonObject = responseString?.let {
            try {
                JSONObject(it)
            } catch (e: JSONException) {
                null
            }
        }
        // optJSONObject returns null when "channels" is missing or holds an array or a scalar, so
        // only an object-shaped value reaches ChannelData.fromJson.
        val channelsDetail = jsonObject?.optJSONObject("channels")

        // This is logged before branching, so the parsed response, or null, is visible on the
        // error path too.
        repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Channels info response: $jsonObject")

        if (channelsDetail != null) {
            val channelData = ChannelData.fromJson(channelsDetail)
            repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Channel data: $channelData")
            scope.trySend(ChannelEvent.ChannelDataEvent(channelData))
            scope.close()

        } else {
            scope.trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.GENERIC_ERROR))
            scope.close()
        }
    }
}
