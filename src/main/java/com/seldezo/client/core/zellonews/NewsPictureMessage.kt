package com.seldezo.client.core.zellonews

import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.contacts.NewsBotContact
import com.seldezo.messages.PictureMessage

/**
 * Implementation of a [PictureMessage] created from a news item.
 *
 * @param newsItem News item to derive picture properties from.
 * @param serverId News item id identified by server.
 * @param timeReceived Time news item was received by client.
 */
class NewsPictureMessage(
    newsItem: NewsItem,
    override val serverId: String,
    override val timeReceived: Long) : PictureMessage
{
    // Kept as a public property. The interface timestamp below is taken from newsId, not from this
    // value.
    val newsTime = newsItem.newsTime
    override val text = newsItem.textContent
    override val contact = newsItem.contact
    // Uses the news id rather than newsTime, and timeTaken copies it so both carry that same
    // number.
    override val timestamp = newsItem.newsId
    override val caption2 = newsItem.caption2
    override val contactInfo: ContactAuthor? = null
    override val sender: ChannelContact? = null
    // No image URLs are carried; imageUrl and thumbnailUrl are null as well.
    override val imageUrls: Array<String> = emptyArray()
    override val replyToId: Long = -1
    override val thumbnailUrl: String? = null
    override val contactName = NewsBotContact.getName()
    // A fixed type code for every news picture, not taken from newsItem.
    override val type = 8
    override val caption: String? = null
    override val imageUrl: String? = null
    override val timeTaken = timestamp
    override val shortId = serverId
}
