/*
 * Asks the server for the emergencies of one channel and keeps the JSON array from the reply.
 * createConnection, buildPayload, onResponse and the error callbacks are overrides that receive
 * the ConnectionAttempt added at construction. Every failure path goes through setError, which
 * stores the text and sets finished. Only a reply with a zero error code, no error text and an
 * emergencies array sets success and completed. Callers then read hasSucceeded, getError and
 * getEmergencies, which stay false or null until a reply is handled.
 */
package com.seldezo.client.core

import com.seldezo.contacts.Contact
import com.seldezo.messages.NetworkGetEmergencies
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.platform.StringUtils
import com.seldezo.utils.StringEncoding
import org.json.JSONArray
import org.json.JSONObject

class EmergenciesRequest(
    environment: NetworkCoreEnvironment,
    private val channel: Contact
) : NetworkDialogueBase(environment), NetworkGetEmergencies {

    /**
     * Holds the last text passed to setError, or null if no failure has been recorded.
     */
    private var errorMessage: String? = null
    private var success = false
    private var emergencies: JSONArray? = null

    /**
     * Registers the single attempt that is passed as context to each override below.
     */
    init {
        attempts.add(ConnectionAttempt())
    }

    override fun setError(error: String?) {
        errorMessage = error
        finished = true
    }

    /**
     * For a channel named ops, this encodes {"command":"get_emergencies","channel":"ops"} as
     * UTF-8.
     */
    private fun buildRequest(): ByteArray = StringEncoding.toUtf8(buildString {
        append("{\"command\":\"get_emergencies\",\"channel\":\"")
        append(channel.getName())
        append("\"}")
    })

    override fun createConnection(context: ConnectionAttempt): Connection = createUdpConnection2(0)

    override fun onConnectError(context: ConnectionAttempt) {
        setError("connect error")
    }

    override fun onSendError(context: ConnectionAttempt) {
        setError("send error")
    }

    override fun onReadError(context: ConnectionAttempt) {
        setError("read error")
    }

    override fun onResponse(context: ConnectionAttempt) {
        val response = context.response
        // A missing response or any non-zero error code fails before the command text is parsed as
        // JSON.
        if (response == null || response.getErrorCode() != 0) {
            setError("unknown response")
            return
        }
        try {
            val result = JSONObject(response.getCommand())
            // A missing or empty error field counts as no error, and any other text becomes the
            // reported error.
            val error = result.optString("error", "")
            if (!StringUtils.isEmpty(error)) {
                setError(error)
                return
            }
            // getJSONArray throws if the key is absent or is not an array, so the catch below
            // reports it.
            emergencies = result.getJSONArray("emergencies")
            success = true
            completed = true
        } catch (ex: Throwable) {
            // The error text is the exception class name, a semicolon, then its message.
            setError("${ex.javaClass.name}; ${ex.message}")
        }
    }

    override fun getError(): String? = errorMessage

    override fun hasSucceeded(): Boolean = success

    override fun getTimeout(): Int = 5000

    /**
     * Returns null when the attempt has no connection, or when TLS is off and no server public key
     * is known.
     */
    override fun buildPayload(context: ConnectionAttempt): ByteArray? {
        val connection = context.connection ?: return null
        // Both branches send the same request and RSA key pair. Without TLS, buildWithKey also
        // takes the server public key.
        return if (environment.supernodes.usesTls()) {
            ProtocolMessages.build(
                false,
                buildRequest(),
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
        } else {
            val rkp = environment.supernodes.getPublicKey() ?: return null
            ProtocolMessages.buildWithKey(
                false,
                buildRequest(),
                userId,
                connection.token,
                connection.serverName,
                deviceName,
                null,
                null,
                null,
                null,
                rkp,
                false,
                environment.rsaKeyPair
            )
        }
    }

    /**
     * Stays null until onResponse parses a reply that has no error.
     */
    override fun getEmergencies(): JSONArray? = emergencies
}
