/*
 * Handles the reply to DefaultChannelManagementRepository.getUsersInfo by emitting one event and
 * then closing the scope, so the flow ends. onResponse is treated as failure and sends
 * GENERIC_ERROR. onData decides success only on whether the decoded JSON body contains a "users"
 * array.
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

internal class UsersInfoListener(
    private val repository: DefaultChannelManagementRepository,
    private val scope: ProducerScope<ChannelEvent>
) : HttpClientListener {

    override fun onResponse(sender: HttpClient, statusCode: Int, statusPhrase: String, response: Array<ByteArray>?) {
        repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Error getting users info: $statusCode, $statusPhrase")
        scope.trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.GENERIC_ERROR))
        scope.close()
    }

    override fun onData(
        sender: HttpClient,
        data: Array<ByteArray>
    ) {
        val responseString = TextUtils2.decodeUtf8(data)
        // Decoding failures and JSONException both become null instead of propagating, which sends
        // them to the run branch below.
        val jsonObject = responseString?.let { try { JSONObject(it) } catch (e: JSONException) { null } }
        val usersArray = jsonObject?.optJSONArray("users")

        usersArray?.let {
            repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Emitting users info: $it")
            scope.trySend(ChannelEvent.ChannelCreated)
            scope.close()
        } ?: run {
            repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Error getting users info: $jsonObject")
            scope.trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.GENERIC_ERROR))
            scope.close()
        }
    }
}
