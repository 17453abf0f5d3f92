package com.seldezo.client.core.zellonews

import com.seldezo.contacts.Contact

/**
 * Loads the news entries that a news service has at an address; null when it could not be read.
 */
interface NewsFetcher {
    fun fetch(url: String, contact: Contact): List<NewsItem>?
}
