/*
 * Sends one dispatch command over UDP to the channel's primary address and passes the JSON reply
 * back to the command. At construction it builds a UTF-8 JSON body from the command name and
 * parameters, then registers a single connection attempt. The overridden NetworkDialogueBase hooks
 * create the connection and build a payload encrypted for the channel's public key. They also
 * parse the response and log errors. Without a connection or public key no payload is produced.
 * The companion's getCallExtras builds a JSON fragment carrying the active call's id for other
 * requests.
 */
package com.seldezo.client.core.dispatch

import com.seldezo.client.core.NetworkDialogueBase
import com.seldezo.contacts.Contact
import com.seldezo.core.CoreServices
import com.seldezo.dispatch.DispatchCommand
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.plugins.dispatch.CallState
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.util.TextUtils2
import com.seldezo.utils.TextHelper
import org.json.JSONObject

class DispatchRequestConnection(
    private val command: DispatchCommand,
    environment: NetworkCoreEnvironment
) : NetworkDialogueBase(environment) {

    companion object {

        /**
         * Gets the call ID JSON fragment for the contact's active dispatch call.
         */
        @JvmStatic
        fun getCallExtras(contact: Contact): String {
            // A contact that is not a DispatchChannel gives a null channel and so an empty string.
            val channel = contact as? DispatchChannel
            val info = channel?.dispatchInfo
            
            // An empty string is also returned when info exists but isActive is false.
            if (info == null || !info.isActive) {
                return ""
            }
            
            // The fragment starts with a comma so it can follow an existing JSON member; an ACTIVE
            // call with startTime 1500 gives ,"call_id":1500, while a missing or non-active call
            // leaves it empty.
            return StringBuilder().apply {
                info.currentCall?.let { call ->
                    if (call.state == CallState.ACTIVE) {
                        append(",\"call_id\":")
                        append(call.startTime)
                    }
                }
            }.toString()
        }
    }

    /**
     * Built once at construction, so parameter changes made on the command afterwards are not
     * sent.
     */
    private val requestBody = buildRequestBody(command)

    /**
     * The attempt is registered even when location is null; the null case only changes which log
     * line is written.
     */
    init {
        // Create connection attempt
        val location = command.channel.getPrimaryAddress()
        ConnectionAttempt().apply {
            this.location = location
            attempts.add(this)
        }

        if (location != null) {
            // Will send request to this server
            CoreServices.accessors.resolveAnalyticsController().logDebug(
                "(DISPATCH) Sending dispatch request ${command.name} to ${command.channel}"
            )
        } else {
            // No valid servers
            CoreServices.accessors.resolveAnalyticsController().logWarning(
                "(DISPATCH) Can't perform dispatch request ${command.name} for offline ${command.channel}"
            )
        }
    }

    override fun createConnection(context: ConnectionAttempt?): Connection {
        // The attempt context is ignored; every attempt uses a UDP connection created with the
        // argument 3.
        return createUdpConnection2(3)
    }

    override fun buildPayload(context: ConnectionAttempt): ByteArray? {
        // No connection on the attempt yet means no payload.
        val connection = context.connection ?: return null
        val rkp = command.channel.getPublicKey()
        
        return if (rkp != null) {
            // The prebuilt requestBody is sent with this connection's token and server name and
            // encrypted for the channel key rkp.
            ProtocolMessages.buildWithKey(
                false,
                requestBody,
                userId,
                connection.getToken(),
                connection.getServerName(),
                deviceName,
                environment.activeSupernode,
                null,
                null,
                null,
                rkp,
                false,
                environment.rsaKeyPair
            )
        } else {
            // Without the channel's public key the request can't be encrypted, so it won't be sent
            CoreServices.accessors.resolveAnalyticsController().logDebug(
                "(DISPATCH) Failed to request dispatch calls for ${command.channel} (${context.location}, no public key)"
            )
            null
        }
    }

    override fun onReadReady(context: ConnectionAttempt) {
        // no-op
    }

    override fun onResponse(context: ConnectionAttempt?) {
        // A missing response or command string ends silently; malformed JSON makes JSONObject
        // throw, and nothing here catches it.
        context?.response?.let { parser ->
            TextUtils2.removeNullUnicodeFromString(parser.getCommand())?.let { jsonString ->
                val payload = JSONObject(jsonString)
                command.handleResponse(payload)
            }
        }
    }

    /**
     * Both error hooks log first and then call the base implementation, so the base class's error
     * handling still runs.
     */
    override fun onReadError(context: ConnectionAttempt) {
        CoreServices.accessors.resolveAnalyticsController()
            .logDebug("(DISPATCH) Failed to read dispatch response for ${command.channel}")
        super.onReadError(context)
    }

    override fun onSendError(context: ConnectionAttempt) {
        CoreServices.accessors.resolveAnalyticsController()
            .logDebug("(DISPATCH) Failed to send dispatch request for ${command.channel}")
        super.onSendError(context)
    }

    private fun buildRequestBody(command: DispatchCommand): ByteArray {
        return JSONObject().apply {
            put("command", command.name)
            
            // Parameters are put after the command name, so a parameter keyed "command" replaces
            // it in the body.
            for ((key, value) in command.parameters) {
                put(key, value)
            }
        }.run {
            TextHelper.toUtf8(this.toString())
        }
    }

    override fun getTimeout(): Int = 5000
}
