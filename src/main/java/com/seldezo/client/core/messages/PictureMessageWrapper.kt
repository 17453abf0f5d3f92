/*
 * Represents a parsed picture message by delegating the common Message members to a base message
 * and holding the picture fields itself. Its nested parser turns protocol JSON into a wrapper. It
 * first checks, in order, signed-in state, global and channel image settings and a muted author.
 * It then parses the base message, validates server and id, consults the call alert filter and
 * drops stale channel images. Each rejection logs the id, writes an error JSON into the optional
 * responseRef and returns null. Messages that pass get their subchannel and for target adjusted by
 * the sender's role, and their approval state derived.
 */
package com.seldezo.client.core.messages

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageJsonParser
import com.seldezo.messages.PictureMessage
import com.seldezo.network.ProtocolMessages
import com.seldezo.platform.StringUtils
import com.seldezo.util.TimeUtils
import com.seldezo.utils.ResponseHolder
import org.json.JSONObject

/**
 * A [PictureMessage] implementation that wraps [IncomingMessage].
 */
class PictureMessageWrapper(
    private val base: Message,
    override val serverId: String,
    override val channel: ChannelContact?,
    override val subchannel: String,
    override val channelUser: String?,
    override val serverAddresses: Array<String>,
    override val source: String?,
    override val timeTaken: Long,
    override val approved: Int,
    override val contentType: String?,
    override val sendTime: Long,
    val recordingId: Long,
    override val review: Boolean,
    override val reviewer: String?,
    override val uumid: String?,
    override val caption: String
) : PictureMessage, Message by base {

    /**
     * The sender is the delegated base contact.
     */
    override val sender: Contact?
        get() = contact

    /**
     * A server picture has no direct address: it is downloaded by [serverId] from
     * [serverAddresses].
     */
    override val imageUrls: Array<String>
        get() = emptyArray()

    /**
     * The server id also serves as the thumbnail reference.
     */
    override val thumbnailUrl: String
        get() = serverId

    /**
     * An empty caption yields no alt text.
     */
    override val altText: String?
        get() = caption.ifEmpty { null }

    companion object {
        private const val TYPE = 8
    }

    val type: Int = TYPE

    /**
     * Without responseRef, rejections are only logged.
     */
    class PictureMessageParser(
        private val responseRef: ResponseHolder<String>? = null,
        private val environment: MessageEnvironment,
        private val command: String?
    ) : MessageJsonParser<PictureMessage> {

        override fun parse(
            json: JSONObject,
            contact: Contact,
            author: ChannelUser?,
            account: Account,
            fromSupernode: Boolean
        ): PictureMessage? {
            // optString yields an empty string for absent keys, so a missing id is caught by the
            // emptiness check after the base message is parsed.
            val uumid = json.optString("uumid")
            val id = json.optString("id")
            when {
                // The first matching case wins, so a client that is not signed in reports unknown
                // even when images are also disabled.
                !environment.isSignedIn -> {
                    environment.logSkipped(id, "skipping (not signed in)", false, false)
                    responseRef?.set(ProtocolMessages.errorJson("unknown"))
                    return null
                }
                !environment.config.imagesEnabled.value -> {
                    environment.logSkipped(id, "skipping (disabled images)", false, false)
                    responseRef?.set(ProtocolMessages.errorJson("disabled"))
                    return null
                }
                // Per-channel image settings never apply to non-channel contacts.
                contact is ChannelContact && !contact.isImagesEnabled() -> {
                    environment.logSkipped(id, "skipping - channel images are disabled", false, false)
                    responseRef?.set(ProtocolMessages.errorJson("disabled"))
                    return null
                }
                // Muting is checked only for channel messages that carry an author.
                contact is ChannelContact && author != null && environment.isUserMuted(author.getName()) -> {
                    environment.logSkipped(id, "skipping - channel user is muted", false, false)
                    responseRef?.set(ProtocolMessages.errorJson("muted"))
                    return null
                }
            }
            val baseMessage = IncomingMessage.IncomingMessageParser().parse(json, contact, author, account, fromSupernode)
            val server = json.optString("server", "")
            // Both server and id are required; alt_server is optional.
            if (server.isEmpty() || id.isEmpty()) {
                environment.logSkipped(id, "skipping (invalid command)", false, true)
                responseRef?.set(ProtocolMessages.errorJson("invalid request"))
                return null
            }

            val altServer = json.optString("alt_server", "")
            // For example, server a with alt_server b gives [a, b], while a missing or empty
            // alt_server gives [a].
            val serverAddresses =
                if (StringUtils.isEmpty(altServer)) {
                    arrayOf(server)
                } else {
                    arrayOf(server, altServer)
                }

            // When the filter returns a response for this contact and command, that response
            // replaces the normal reply and the message is dropped.
            environment.callAlertFilter.getResponse(contact.getId().orEmpty(), command.orEmpty())?.let {
                responseRef?.set(it)
                return null
            }

            // Reject images older than 24 hours (channel only).
            if (contact is ChannelContact && baseMessage.timestamp + 1000 * 60 * 60 * 24 < TimeUtils.getSyncedTime()) {
                environment.logSkipped(id, "skipping - old channel image", false, false)
                responseRef?.set(ProtocolMessages.errorJson("unknown"))
                return null
            }

            val contentType = json.optString("ct")
            // isNull is true for an absent key and for JSON null, so both give null here rather
            // than an empty string.
            var subchannel = if (json.isNull("subchannel")) null else json.optString("subchannel")

            var forId = if (json.isNull("for")) null else json.optString("for")
            val senderChannel = contact as? ChannelContact
            // Routing is adjusted only for channels without default access, and only when no
            // explicit for target is given.
            if (senderChannel != null && !senderChannel.isDefaultAccess() && StringUtils.isEmpty(forId)) {
                val role = if (json.isNull("role")) 0 else json.optInt("role")
                // On a broadcast channel, a sender without a privileged role is moved to the admin
                // subchannel and addressed by their own name. Elsewhere, an admin-subchannel post
                // from a non-admin stays in admin but is addressed to its author.
                if (senderChannel.isBroadcast() && !ContactAuthor.hasPrivilegedRole(role)) {
                    subchannel = "admin"
                    forId = author?.getName()
                } else if (subchannel == "admin" && !ContactAuthor.hasAdminRole(role)) {
                    forId = author?.getName()
                }
            }

            val source = json.optString("s")
            // tts is read as seconds and stored in milliseconds, so 5 becomes 5000; an absent
            // value gives 0.
            val timeTaken = json.optLong("tts") * 1000
            val review = json.optBoolean("review", false)
            // A boolean approved maps true to 1 and false to 2. An absent or non-boolean value
            // gives 0 for a review message and 1 otherwise.
            val approved = json.opt("approved").let {
                if (it is Boolean) {
                    if (it) 1 else 2
                } else {
                    if (review) 0 else 1
                }
            }
            // rid defaults to -1 and pid to 0.
            val sortOrder = json.optLong("rid", -1)
            val pushId = json.optLong("pid")
            val reviewer = json.optString("reviewed_by")

            // By position, pushId fills sendTime and sortOrder fills recordingId; a null
            // subchannel becomes an empty string.
            return PictureMessageWrapper(
                baseMessage,
                id,
                senderChannel,
                subchannel ?: "",
                forId,
                serverAddresses,
                source,
                timeTaken,
                approved,
                contentType,
                pushId,
                sortOrder,
                review,
                reviewer,
                uumid,
                json.optString("caption")
            )
        }
    }
}
