/*
 * Answers DefaultChannelManagementRepository.checkChannelName with one ChannelExistsEvent, or with
 * a GENERIC_ERROR event on onResponse, and closes the scope after either.
 */
package com.seldezo.ui.channelmanagement.data

import com.seldezo.network.HttpClient
import com.seldezo.network.HttpClientListener
import com.seldezo.ui.channelmanagement.model.ChannelEvent
import com.seldezo.ui.channelmanagement.model.ChannelResultCode
import com.seldezo.util.TextUtils2

import kotlinx.coroutines.channels.ProducerScope

import org.json.JSONException
import org.json.JSONObject

internal class CheckNameListener(
    private val repository: DefaultChannelManagementRepository,
    private val scope: ProducerScope<ChannelEvent>
) : HttpClientListener {

    override fun onResponse(
        sender: HttpClient,
        statusCode: Int,
        statusPhrase: String,
        response: Array<ByteArray>?
    ) {
        repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Error checking channel name availability: $statusCode, $statusPhrase")
        scope.trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.GENERIC_ERROR))
        scope.close()
    }

    override fun onData(sender: HttpClient, data: Array<ByteArray>) {
        val responseString = TextUtils2.decodeUtf8(data)
        val jsonObject = responseString?.let { try { JSONObject(it) } catch (e: JSONException) { null } }
        // When the body cannot be decoded or parsed, jsonObject is null and this falls back to
        // true, so the event below carries false. Valid JSON without "exists" makes optBoolean
        // return false, so the event carries true.
        val exists = jsonObject?.optBoolean("exists") ?: true

        repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Channel name availability check result: $jsonObject")
        // The event carries the negation of "exists": {"exists":false} sends
        // ChannelExistsEvent(true).
        scope.trySend(ChannelEvent.ChannelExistsEvent(!exists))
        scope.close()
    }
}
