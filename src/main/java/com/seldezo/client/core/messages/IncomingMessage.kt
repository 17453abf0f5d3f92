/*
 * Carries one incoming command as a Message whose properties read straight from constructor
 * fields. Its nested parser is the only way to build one: it pulls ids, times and media fields
 * from the JSON and takes the background state from the app at parse time.
 */
package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.di.SingletonDependencies
import com.seldezo.messages.Message
import com.seldezo.messages.MessageJsonParser
import com.seldezo.platform.StringUtils
import com.seldezo.util.TimeUtils
import org.json.JSONObject

class IncomingMessage private constructor(
    private val messageId: Int,
    override val contact: Contact,
    private val senderDisplayName: String?,
    private val sender: ChannelUser?,
    val timestamp: Long,
    val serverId: String,
    private val background: Boolean,
    private val offline: Boolean,
    private val downloadUrl: String?,
    private val recordingId: Long = 0L,
    private val dispatchCallId: Long,
    private val uumid: String?
) : Message {
    /**
     * Never assigned, so status is always -1.
     */
    override val status: Int = -1

    /**
     * The parsed message id, or -1 when the JSON had none or it wasn't an integer.
     */
    fun getIndex(): Int {
        return messageId
    }

    /**
     * Without an author in the command, the message comes from the contact itself.
     */
    override val author: ChannelUser
        get() = sender ?: ContactAuthor.create(contact.getName(), contact.getDisplayName())

    override val text: String
        get() = senderDisplayName ?: ""

    override val subtitle: String?
        get() = downloadUrl

    override val time: Long
        get() = timestamp

    override val subchannel: String
        get() = serverId

    override val isDeleted: Boolean
        get() = offline

    override val isOutgoing: Boolean
        get() = background

    override val sortOrder: Long
        get() = recordingId

    override val historyId: String
        get() = uumid ?: ""

    override val id: Long
        get() = dispatchCallId

    class IncomingMessageParser : MessageJsonParser<IncomingMessage> {
        override fun parse(
            json: JSONObject,
            contact: Contact,
            author: ChannelUser?,
            account: Account,
            fromSupernode: Boolean
        ): IncomingMessage {
            // optString gives an empty string for missing keys, so uumid, uid and mediaData are
            // never null here.
            val uumid = json.optString("uumid")
            val uid = json.optString("uid")
            val mediaData = json.optString("media_data")
            val messageIdText = if (!json.isNull("message_id")) json.optString("message_id") else ""
            // Example: "42" gives 42, while a null or missing id, or "4x", gives -1.
            val messageId = messageIdText!!.toIntOrNull() ?: -1
            // Timestamps arrive in seconds; fall back from "sts" to "ts" and then to "timestamp" or the local clock
            var timestampValue = json.optLong("sts") * 1000
            // Values below 1 count as absent. Example: no sts and a ts of 5 gives 5000; with
            // neither, a supernode message uses timestamp times 1000, which is 0 when that key is
            // missing too.
            if (timestampValue < 1L) {
                timestampValue = json.optLong("ts") * 1000
                if (timestampValue < 1L) {
                    timestampValue = if (fromSupernode) {
                        json.optLong("timestamp", 0L) * 1000
                    } else {
                        TimeUtils.currentTimeMillis()
                    }
                }
            }
            // -1 when the JSON has no call_id.
            val callId = json.optLong("call_id", -1L)

            // Captured once when parsed, so it reflects the app state when the message arrived,
            // not when it is shown.
            val background = SingletonDependencies.provideBackgroundHelper().isBackground
            // An empty author_full_name becomes null.
            val senderDisplayName = StringUtils.nullIfEmpty(json.optString("author_full_name")) as String?

            return IncomingMessage(
                messageId,
                contact,
                senderDisplayName,
                author,
                timestampValue,
                uid!!,
                background,
                fromSupernode,
                mediaData,
                dispatchCallId = callId,
                uumid = uumid
            )
        }
    }
}
