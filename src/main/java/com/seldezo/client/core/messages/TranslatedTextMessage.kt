/*
 * Carries a text message by delegating the common Message members to an IncomingMessage while
 * holding the text, translations and identifiers itself; textId, translationCount and textBody are
 * views of those. Its parser reads the base message first, then derives id, time and server id
 * differently for user contacts and for all other contacts.
 */
package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.ContactUser
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.messages.Message
import com.seldezo.messages.MessageJsonParser
import com.seldezo.messages.TextMessage
import com.seldezo.transcriptions.Translation
import org.json.JSONObject

/**
 * A [TextMessage] implementation that wraps [IncomingMessage].
 */
class TranslatedTextMessage private constructor(
        private val base: IncomingMessage,
        override val text: String,
        override val translations: List<Translation>,
        override val serverId: String,
        override val id: Long,
        override val time: Long,
        override val sendTime: Long,
        override val recipients: Int,
        override val sortOrder: Long
) : Message by base, TextMessage {

    override val textId: Long
        get() = id

    override val translationCount: Int
        get() = translations.size

    override val textBody: String
        get() = text

    /** The dispatch call the text belongs to (its "call_id", the base message's id), -1 for none. */
    val callId: Long
        get() = base.id

    companion object {
        private const val TYPE = 4096
    }

    /**
     * Status is the fixed type code, not a value read from the JSON.
     */
    override val status: Int = TYPE

    class TextMessageParser : MessageJsonParser<TranslatedTextMessage> {

        override fun parse(json: JSONObject, contact: Contact, author: ChannelUser?, account: Account, fromSupernode: Boolean): TranslatedTextMessage {
            val baseMessage = IncomingMessage.IncomingMessageParser().parse(json, contact, author, account, fromSupernode)
            val text = json.optString("message", "")
            val translations = TranslationParser.parse(json)
            val id: Long
            val serverId: String
            val time: Long
            val senderContact = contact
            // User contacts take id from "id", and time and server id from the base message. Other
            // contacts treat ts as seconds, so ts 42 gives id 42, time 42000 and server id "42".
            if (senderContact is ContactUser) {
                id = json.optLong("id")
                time = baseMessage.timestamp
                serverId = baseMessage.serverId
            } else {
                id = json.optLong("ts")
                time = id * 1000
                serverId = id.toString()
            }
            var sendTime = json.optLong("pid")
            // A missing or zero pid falls back to id.
            if (sendTime == 0L) sendTime = id
            // Only channel contacts read recipients; every other contact counts as one recipient.
            val recipients = if (senderContact is ChannelContact) json.optInt("recipients") else 1
            // rid defaults to 0 here.
            val sortOrder = json.optLong("rid")
            return TranslatedTextMessage(baseMessage, text, translations, serverId, id, time, sendTime, recipients, sortOrder)
        }
    }
}
