package com.seldezo.client.core.zellonews

import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.contacts.NewsBotContact
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.messages.TextMessage
import com.seldezo.transcriptions.Translation
import kotlin.text.toLongOrNull

/**
 * Implementation of a [TextMessage] created from a news item.
 *
 * @param contact News bot [Contact] associated with the news.
 * @param text News item text.
 * @param serverId News item id identified by server.
 * @param timestamp News item time instant supplied by server.
 * @param timeReceived Time news item was received by client.
 * @param newsId Id of the news item from the news server.
 */
class NewsTextMessage(
    override val contact: Contact,
    override val text: String,
    override val serverId: String,
    val timestamp: Long,
    val timeReceived: Long,
    val newsId: Long) : TextMessage
{
    // Falls back to 0 when serverId does not parse, e.g. "42" gives 42, while "4a" or
    // "99999999999999999999" (beyond Long) gives 0.
    override val textId: Long = (serverId).toLongOrNull() ?: 0L
    // The server's time instant of the news item.
    override val sendTime = timestamp
    override val translationCount = 1
    val readTime: Long = 0
    val contactName = NewsBotContact.getName()
    val contactInfo: ContactAuthor? = null
    val type = 4096
    val replyToId = -1L
    override val translations: List<Translation>? = null
    // Keeps the raw string, even when textId has fallen back to 0.
    val shortId = serverId

    // The message members read the news values above: the id is the news id, the time the
    // server's time of the item, and the author the news bot; news has no subchannel.
    override val id: Long get() = newsId
    override val time: Long get() = timestamp
    override val subchannel: String = ""
    override val author: ChannelUser = ContactAuthor.create(contactName, NewsBotContact.getDisplayName())
    override val status: Int = 0
    override val historyId: String get() = shortId
    override val textBody: String? get() = text
}
