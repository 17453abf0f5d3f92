package com.seldezo.client.core.zellonews

import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.contacts.NewsBotContact
import com.seldezo.contacts.ChannelUser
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
    val timeReceived: Long) : PictureMessage
{
    // Kept as a public property. The interface timestamp below is taken from newsId, not from this
    // value.
    val newsTime = newsItem.newsTime
    override val text = newsItem.textContent
    override val contact = newsItem.contact
    // Uses the news id rather than newsTime, and timeTaken copies it so both carry that same
    // number.
    val timestamp = newsItem.newsId
    val caption2 = newsItem.caption2
    val contactInfo: ContactAuthor? = null
    override val sender: ChannelContact? = null
    // No image URLs are carried; imageUrl is null and thumbnailUrl empty as well.
    override val imageUrls: Array<String> = emptyArray()
    val replyToId: Long = -1
    override val thumbnailUrl: String = ""
    val contactName = NewsBotContact.getName()
    // A fixed type code for every news picture, not taken from newsItem.
    val type = 8
    override val caption: String = ""
    override val imageUrl: String? = null
    override val timeTaken = timestamp
    val shortId = serverId

    // The message members read the news values above: the id is the news id, the time the time
    // the item arrived, and the author the news bot; a news picture has no subchannel or alt text.
    override val id: Long get() = timestamp
    override val time: Long get() = timeReceived
    override val subchannel: String = ""
    override val author: ChannelUser = ContactAuthor.create(contactName, NewsBotContact.getDisplayName())
    override val status: Int = 0
    override val historyId: String get() = shortId
    override val altText: String? = caption2
}
