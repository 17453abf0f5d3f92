/*
 * Sends a single request asking the server to add a name, marked as a channel or not, to the
 * favorites list, and reports the result. buildPayload wraps the JSON from buildRequest around the
 * connection that createConnection supplied, and onResponse reads the reply. Every failure path
 * goes through setError, which logs and dispatches an error event. A reply without an error text
 * passes the raw response JSON to onSuccess, if one was given.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonClass
import com.seldezo.client.core.NetworkDialogueBase.ConnectionAttempt
import com.seldezo.client.core.events.ErrorEvent2
import com.seldezo.json.JsonSerializer
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.StringUtils
import com.seldezo.utils.TextUtils2
import org.json.JSONObject

class NetworkFavoriteAdd(
    environment: NetworkCoreEnvironment,
    private val name: String,
    private val channel: Boolean,
    private val onSuccess: ((name: String, channel: Boolean, response: String) -> Unit)? = null
) : NetworkDialogueBase(environment) {

    init {
        // Exactly one attempt is queued, so this request is not retried over another connection.
        attempts.add(ConnectionAttempt())
    }

    override fun getTimeout(): Int = 5000

    override fun isActive(): Boolean {
        // Reports active until a read or send error sets finished.
        return !finished
    }

    override fun createConnection(context: ConnectionAttempt): Connection {
        return createUdpConnection2(0)
    }

    override fun buildPayload(context: ConnectionAttempt): ByteArray? {
        val connection = context.connection
        if (connection == null) {
            setError("can't create connection")
            return null
        }
        // When the active supernode address reports secure, the request is packed with buildPacket
        // and no supernode public key. Otherwise buildEncryptedPacket is used, which needs that
        // key.
        if (environment.supernodes.getActiveAddress().isSecure()) {
            return ProtocolMessages.buildPacket(
                false,
                buildRequest(name, channel),
                userId,
                connection.token,
                connection.serverName,
                deviceName,
                null,
                null,
                null,
                null,
                null,
                false,
                environment.rsaKeyPair
            )
        }
        val rsaPublicKey = environment.supernodes.getPublicKey()
        // No public key means the payload cannot be built, so the error is raised and null is
        // returned instead of bytes.
        if (rsaPublicKey == null) {
            setError("can't encrypt data")
            return null
        }
        return ProtocolMessages.buildEncryptedPacket(
            false,
            buildRequest(name, channel),
            userId,
            connection.token,
            connection.serverName,
            deviceName,
            null,
            null,
            null,
            null,
            rsaPublicKey,
            false,
            environment.rsaKeyPair
        )
    }

    /**
     * finished is set before setError, so isActive already reports false while the error is
     * dispatched.
     */
    override fun onReadError(context: ConnectionAttempt) {
        finished = true
        setError("read error")
    }

    override fun onSendError(context: ConnectionAttempt) {
        finished = true
        setError("send error")
        // Unlike onReadError, this hook also runs the base handling after recording the error.
        super.onSendError(context)
    }

    override fun onResponse(context: ConnectionAttempt) {
        val response = context.response
        // Only a response with error code 0 is parsed. A missing response or any other code counts
        // as unrecognized.
        if (response != null && response.getErrorCode() == 0) {
            try {
                val json = response.getCommand()
                // The reply command is read as JSON, and a non-empty "error" field turns an
                // otherwise successful exchange into a failure carrying that text.
                val error = JSONObject(json).optString("error", "")
                if (!StringUtils.isEmpty(error)) {
                    setError(error)
                } else {
                    onSuccess?.invoke(name, channel, json)
                }
            } catch (ex: Throwable) {
                // Any throw, including a reply that is not valid JSON, is reported as the
                // exception class name and message.
                setError("${ex::class.java.name}; ${ex.message}")
            }
        } else {
            setError("unrecognized response")
        }
        // Set on every path, after success or error handling has run.
        completed = true
    }

    override fun setError(error: String?) {
        super.setError(error)
        Log2.logError("Failed to perform favorite add ($error)")
        // With no client registered, the error is only logged and no event is dispatched.
        val client = ClientHolder.getClient()
        client?.dispatchEvent(ErrorEvent2(6, error, ""))
    }

    companion object {
        private const val FAVORITES_LIST = "favorites"

        /**
         * For example, name "abc" with channel true gives a list_add_item command for list id
         * "favorites" whose data holds name "abc" and channel true, returned as UTF-8 bytes.
         */
        fun buildRequest(name: String, channel: Boolean): ByteArray {
            val thing = SeldezoThing(name, channel)
            val command = ListCommand("list_add_item", FAVORITES_LIST, thing)
            val json = JsonSerializer.toJson(command, ListCommand::class.java)
            return TextUtils2.toUtf8(json)
        }
    }

    @JsonClass(generateAdapter = true)
    data class ListCommand(
        val command: String,
        val id: String,
        val data: SeldezoThing
    )

    @JsonClass(generateAdapter = true)
    data class SeldezoThing(
        val name: String,
        val channel: Boolean = false
    )
}
