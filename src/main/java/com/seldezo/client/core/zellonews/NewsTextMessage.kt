package com.seldezo.client.core.zellonews

import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.contacts.NewsBotContact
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
    override val timestamp: Long,
    override val timeReceived: Long,
    override val newsId: Long) : TextMessage
{
    // Falls back to 0 when serverId does not parse, e.g. "42" gives 42, while "4a" or
    // "99999999999999999999" (beyond Long) gives 0.
    override val textId: Long = (serverId).toLongOrNull() ?: 0L
    // Mirrors textId, so it is 0 whenever serverId does not parse.
    override val sendTime = textId
    override val translationCount = 1
    override val readTime: Long = 0
    override val contactName = NewsBotContact.getName()
    override val contactInfo: ContactAuthor? = null
    override val type = 4096
    override val replyToId = -1L
    override val translations: List<Translation>? = null
    // Keeps the raw string, even when textId has fallen back to 0.
    override val shortId = serverId
}
