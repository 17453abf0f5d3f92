package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.audio.CodecFactory
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.contacts.CrossLink
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.core.Logger
import com.seldezo.crypto.AesKey
import com.seldezo.crypto.Crypto
import com.seldezo.messages.Message
import com.seldezo.messages.MessageJsonParser
import com.seldezo.messages.VoiceMessage
import com.seldezo.network.ProtocolMessages
import com.seldezo.platform.StringUtils
import com.seldezo.utils.ResponseHolder
import dagger.Lazy
import org.json.JSONObject

/**
 * A voice message wrapping a base message together with voice specific properties.
 */
class WrappedVoiceMessage private constructor(
        private val base: Message,
        override val codecId: Int,
        override val codecHeader: ByteArray?,
        private val packetDuration: Int,
        private val pushId: Long,
        override val key: AesKey?,
        private val subchannelName: String?,
        override val recipient: ChannelUser?,
        private val intro: Boolean,
        private val serverId: String?,
        private val recordingId: Long,
        private val senderAGC: Boolean,
        override val emergencyId: String?,
        private val uumid: String?,
        private val language: String?,
        private val translationsEnabled: Boolean,
        override val messageId: String) : VoiceMessage, Message {

    override val streamId: String
        get() = serverId.orEmpty()

    override val packetSize: Int
        get() = packetDuration

    /** The base message's offline flag: set for messages that came from the supernode. */
    override val isRemote: Boolean
        get() = base.isDeleted

    override val description: String?
        get() = if (language.isNullOrEmpty()) null else "language $language"

    override val encodedUid: String
        get() = language.orEmpty()

    override val isEncryptedVoice: Boolean
        get() = translationsEnabled

    override val packetCount: Int
        get() = codecId

    override val header: ByteArray
        get() = codecHeader ?: ByteArray(0)

    override val isPlayable: Boolean
        get() = senderAGC

    override val isLive: Boolean
        get() = intro

    override val length: Long
        get() = base.id

    fun getBaseMessage(): Message {
        return base
    }

    /**
     * Without a recipient the message's author stands in.
     */
    override val channelUser: ChannelUser
        get() = recipient ?: base.author

    override val sortOrder: Long
        get() = recordingId

    override val fileName: String
        get() = emergencyId.orEmpty()

    override val timestamp: Long
        get() = pushId

    override val uid: String
        get() = subchannelName.orEmpty()

    override val subchannel: String
        get() = serverId.orEmpty()

    override val codec: Int
        get() = packetDuration

    override val historyId: String
        get() = uumid.orEmpty()

    override val unreadCount: Int
        get() = base.unreadCount

    override val time: Long
        get() = base.time

    override val isDeleted: Boolean
        get() = base.isDeleted

    override val isOutgoing: Boolean
        get() = base.isOutgoing

    override val contact: Contact
        get() = base.contact

    override val id: Long
        get() = base.id

    override val author: ChannelUser
        get() = base.author

    override val subtitle: String?
        get() = base.subtitle

    override val text: String
        get() = base.text

    /**
     * Every instance reports status 1.
     */
    override val status = 1

    /**
     * A [MessageJsonParser] implementation to parse json into [VoiceMessage] instances.
     *
     * @property contacts A contact list used to search for crosslinks.
     * @property logger The application logger.
     * @property codecFactoryProvider A provider of the codec factory used to check for codec support.
     * @property crypto The crypto provider to use for conversion operations.
     * @property responseHolder The optional response holder to put error responses into.
     * @property onCodecError The optional callback to be called if the message can't be parsed because of a codec error.
     */
    class VoiceMessageParser(
            private val contacts: ContactList,
            private val logger: Logger,
            private val codecFactoryProvider: Lazy<CodecFactory>,
            private val crypto: Crypto,
            private val responseHolder: ResponseHolder<String>? = null,
            private val onCodecError: (() -> Unit)? = null) : MessageJsonParser<VoiceMessage> {

        /**
         * Returns null for any skipped message; the response holder gets an error only for codec
         * and key failures.
         */
        override fun parse(json: JSONObject, contact: Contact, author: ChannelUser?,
                           account: Account, fromSupernode: Boolean): VoiceMessage? {

            val channel = json.optBoolean("channel")
            val uid = json.optString("author")
            val uumid = json.optString("uumid")
            // isNull covers both a missing key and a JSON null, so either gives an empty codec,
            // which is skipped below.
            val codec = if (json.isNull("codec")) {
                ""
            } else {
                json.optString("codec")
            }
            val header = crypto.stringToBytes(json.optString("codec_header"))
            val duration = json.optInt("duration")
            val id = if (json.isNull("message_id")) {
                ""
            } else {
                json.optString("message_id")
            }
            var subchannel = if (json.isNull("subchannel")) {
                null
            } else {
                json.optString("subchannel")
            }
            var authorId = if (json.isNull("for")) {
                null
            } else {
                json.optString("for")
            }
            // A missing or null role or for_role becomes 0.
            var authorRole = if (json.isNull("for_role")) {
                0
            } else {
                json.optInt("for_role")
            }
            val role = if (json.isNull("role")) {
                0
            } else {
                json.optInt("role")
            }

            // Skip channel message coming when the channel is offline.
            if (channel && contact.getState() == 0) {
                // State 0 skips channel messages only; direct messages pass.
                logger.logWarning("Skipping message from $contact (contact is offline)")
                return null
            }

            // Address a channel voice alert without a recipient to its author when it goes to the admin subchannel.
            if (channel && !(contact as Channel).isDefaultAccess() && StringUtils.isEmpty(authorId)) {
                // On an admin-only channel, a non-admin author's message always goes to the admin
                // subchannel. Elsewhere this happens only when it already targets "admin" and the
                // role cannot send to admins.
                if (!contact.isBroadcast() || ContactAuthor.isAdmin(role)) {
                    if ((subchannel == "admin") && !ContactAuthor.canSendToAdmins(role)) {
                        authorId = uid
                        authorRole = role
                        subchannel = "admin"
                    }
                } else {
                    authorId = uid
                    authorRole = role
                    subchannel = "admin"
                }
            }

            // If message ID or codec missing then skip message.
            if (id.isEmpty() || codec.isEmpty()) {
                logger.logWarning("Skipping message from $contact (missing mid or codec)")
                return null
            }

            // Initialize a channel user instance if required.
            var user = author
            // A channel user is created only when the author id is non-empty and no author was
            // passed in.
            if (!StringUtils.isEmpty(uid)) {
                val crosslinkId = json.optString("crosslink")
                // An empty crosslink id gives null; otherwise a known crosslink is reused or a new
                // one is built from the company fields.
                val crossLink = if (StringUtils.isEmpty(crosslinkId)) null else contacts.findCrosslink(crosslinkId) as? CrossLink ?: CrossLink.create(crosslinkId,
                        json.optString("company_name"),
                        json.optString("company_logo"))
                val fullName = json.optString("author_full_name")
                val originalSender = json.optString("original_sender")

                if (author == null) {
                    user = ContactAuthor.create(uid, fullName, role, 0, crossLink, originalSender)
                }
            }
            // Initialize a "for user" channel user instance if required.
            val forUser = if (StringUtils.isEmpty(authorId)) null else ContactAuthor.createRecipient(authorId, null, authorRole)

            // Any NumberFormatException in this block is logged as an invalid mid.
            try {
                // Skip the message if we don't have a decoder for it.
                val codecId = ProtocolMessages.getCodecId(codec)
                // Codec ids are tested as bits of the supported mask. For example, with mask 6 an
                // id of 4 is accepted, while 1 gives 0 and is skipped.
                if ((codecFactoryProvider.get().getSupportedCodecs() and codecId) == 0) {
                    logger.logWarning("Skipping message from $contact (unsupported codec $codec)")
                    responseHolder?.set(ProtocolMessages.errorJson("unsupported codec"))
                    // Only a codec failure invokes onCodecError.
                    onCodecError?.invoke()
                    return null
                }

                // Decrypt the message key, if there is one.
                val encodedKey = json.optString("key")
                val key: AesKey?
                if (encodedKey.isNotEmpty()) {
                    // Null when the account has no key pair or private key; the message is then
                    // skipped as "unknown".
                    key = account.keyPair?.privateKey?.let { crypto.createAesKey(it.decryptData(crypto.stringToBytes(encodedKey))) }
                    if (key == null) {
                        logger.logWarning("Skipping message from $contact (null rsa key pair)")
                        responseHolder?.set(ProtocolMessages.errorJson("unknown"))
                        return null
                    }
                } else {
                    key = null
                }

                // Skip if the message is encrypted by the key that we were unable to create.
                if ((key != null) && !key.isInitialized) {
                    logger.logWarning("Skipping message from $contact (invalid key)")
                    responseHolder?.set(ProtocolMessages.errorJson("invalid key"))
                    return null
                }

                // A missing pid defaults to 0 and a missing rid to -1.
                val pushId = json.optLong("pid", 0)
                val isIntro = json.optBoolean("is_intro")
                val serverId = json.optString("uid")
                val recordingId = json.optLong("rid", -1)
                val isPlayable = json.optBoolean("agc")
                val emergencyId = json.optString("emergency_id")
                val language = json.optString("language")
                val translationsEnabled = json.optBoolean("translations_enabled")
                // The base message is parsed from the same JSON with the possibly newly created
                // author.
                val baseMessage = IncomingMessage.IncomingMessageParser().parse(json, contact, user, account, fromSupernode)

                // The subchannel and recipient passed here may differ from the JSON after the
                // admin redirect above.
                return WrappedVoiceMessage(baseMessage, codecId, header, duration, pushId, key, subchannel, forUser, isIntro,
                        serverId, recordingId, isPlayable, emergencyId, uumid, language, translationsEnabled, id)
            } catch (e: NumberFormatException) {
                // Abort if mid is wrong.
                logger.logWarning("Skipping message from $contact (invalid mid)")
                return null
            }
        }
    }
}
