package com.seldezo.client.core.messages

import com.seldezo.client.core.AppContext
import com.seldezo.client.core.Log2
import com.seldezo.client.core.NetworkDialogueBase
import com.seldezo.contacts.Contact
import com.seldezo.messages.NetworkChannelAlert
import com.seldezo.messages.NetworkUserTextMessage
import com.seldezo.network.Connection
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.util.TextUtils2
import org.json.JSONObject

/**
 * Sends one JSON command (a 1:1 `text_message`, a `channel_alert`, an `emergency_start` or
 * `emergency_end`) to every server address of a contact, encrypted with the contact's public key.
 * The server answers with the message's `rid` and the number of `recipients`; an empty `error`
 * is success. The payload is built once by the caller and shared by every attempt.
 */
class ContactCommandRequest(
    environment: NetworkCoreEnvironment,
    private val contact: Contact,
    private val payload: ByteArray,
) : NetworkDialogueBase(environment), NetworkUserTextMessage, NetworkChannelAlert {

    private var requestId = 0L
    private var recipients = 0
    private var sent = false

    init {
        contact.getLocations()?.forEach { address ->
            attempts.add(ConnectionAttempt().also { it.location = address })
        }
        if (attempts.isEmpty()) Log2.warn("Can't send command to offline $contact")
    }

    /** The server's `rid`, 0 until a successful answer. */
    override val timestamp: Long
        get() = requestId

    /** The recipient count from the answer, 0 until a successful answer. */
    override val level: Int
        get() = recipients

    override fun hasSucceeded(): Boolean = sent

    override fun getTimeout(): Int = 5000

    override fun createConnection(attempt: ConnectionAttempt): Connection = createUdpConnection2(1)

    override fun buildPayload(attempt: ConnectionAttempt): ByteArray? {
        val connection = attempt.connection ?: return null
        // A user's key not yet known is asked of the servers and kept on the contact, as the voice message's request does.
        val key = contact.getPublicKey()
            ?: (if (contact.getEncryptionMode() == 0) AppContext.getKeyStore().getContactKey(contact) else null)?.also { contact.setPublicKey(it) }
        if (key == null) {
            errorMessage = "no public key"
            return null
        }
        return ProtocolMessages.buildPacket(false, payload, userId, connection.getToken(), connection.getServerName(),
            deviceName, null, null, null, null, key, false, AppContext.getPacketOptions())
    }

    override fun onResponse(attempt: ConnectionAttempt) {
        val response = attempt.response
        if (response == null || response.getErrorCode() != 0) {
            errorMessage = "unrecognized content"
            return
        }
        try {
            val json = JSONObject(TextUtils2.asString(response.getCommand()))
            errorMessage = json.optString("error", "")
            if (errorMessage.isEmpty()) {
                requestId = json.optLong("rid")
                recipients = json.optInt("recipients")
                sent = true
            }
        } catch (e: Exception) {
            errorMessage = "can't parse"
        }
        if (!sent) Log2.info("Failed to send command to $contact (${attempt.location}, $errorMessage)")
    }

    override fun onReadError(attempt: ConnectionAttempt) {
        errorMessage = "read error"
        super.onReadError(attempt)
    }

    override fun onSendError(attempt: ConnectionAttempt) {
        errorMessage = "send error"
        super.onSendError(attempt)
    }
}
