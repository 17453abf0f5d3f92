package com.seldezo.client.core.zellonews

import com.seldezo.contacts.Contact

/**
 * One news entry from the news service, as shown by the news bot contact.
 *
 * @param newsId Id of the entry on the news service; ids grow with newer entries.
 * @param newsTime Time of the entry, in seconds.
 * @param textContent The news text.
 * @param caption2 Second caption line of a picture entry, if any.
 * @param imageUrl Picture of the entry; null for a text-only entry.
 * @param contact The contact the entry is shown as coming from.
 */
class NewsItem(
    val newsId: Long,
    val newsTime: Long,
    val textContent: String,
    val caption2: String?,
    val imageUrl: String?,
    val contact: Contact
)
