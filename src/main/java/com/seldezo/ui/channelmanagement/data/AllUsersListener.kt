/*
 * Parses the user-name list returned for DefaultChannelManagementRepository.getAllUsers and emits
 * it, or an error, as the single event of that flow. onResponse is treated as failure. onData
 * decodes the body as UTF-8, reads the "users" array and closes the scope after sending, which
 * releases the repository's awaitClose.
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

internal class AllUsersListener(
    private val repository: DefaultChannelManagementRepository,
    private val scope: ProducerScope<ChannelEvent>
) : HttpClientListener {

    override fun onResponse(
        sender: HttpClient,
        statusCode: Int,
        statusPhrase: String,
        response: Array<ByteArray>?
    ) {
        repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Error getting all network users: $statusCode, $statusPhrase")
        scope.trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.GENERIC_ERROR))
        scope.close()
    }

    override fun onData(sender: HttpClient, data: Array<ByteArray>) {
        val responseString = TextUtils2.decodeUtf8(data)
        // Undecodable bytes and malformed JSON both become null instead of throwing, so they end
        // up on the generic error path at the bottom of onData.
        val jsonObject = responseString?.let {
            try {
                JSONObject(it)
            } catch (e: JSONException) {
                null
            }
        }
        val userNamesArray = jsonObject?.optJSONArray("users")
        // An empty "users" array gives an empty list and still counts as success. A missing key,
        // or a value that is not an array, gives null.
        val userList = if (jsonObject != null && userNamesArray != null) {
            buildList<String> {
                for (i in 0 until userNamesArray.length()) {
                    add(userNamesArray.getString(i))
                }
            }
        } else {
            null
        }

        userList?.let {
            repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Emitting all network users: $it")
            scope.trySend(ChannelEvent.UserList(it))
            scope.close()
            // Returning here means the error send below is skipped once the list has been emitted.
            return
        }

        repository.logger.logDebug("${DefaultChannelManagementRepository.Companion.LOG_PREFIX} Error getting all network users: $jsonObject")
        scope.trySend(ChannelEvent.ErrorEvent2(ChannelResultCode.GENERIC_ERROR))
        scope.close()
    }
}
