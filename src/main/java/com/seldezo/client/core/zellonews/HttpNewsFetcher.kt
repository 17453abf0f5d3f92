package com.seldezo.client.core.zellonews

import com.seldezo.contacts.Contact
import com.seldezo.core.Logger
import com.seldezo.network.HttpClient
import org.json.JSONObject
import javax.inject.Provider

/**
 * Reads news over HTTP. The service answers with {"news":[{"id":..,"ts":..,"text":..,
 * "caption":..,"image":..}]}; entries without text are skipped.
 */
class HttpNewsFetcher(
    private val httpClientFactory: Provider<HttpClient>,
    private val logger: Logger
) : NewsFetcher {

    override fun fetch(url: String, contact: Contact): List<NewsItem>? {
        val response = httpClientFactory.get().get(url, null, false, false, null)
        if (response == null || !response.success || response.body == null || response.body.isEmpty()) {
            logger.logWarning("(NEWS) Failed to fetch news (${response?.statusCode}; ${response?.message})")
            return null
        }
        return try {
            val entries = JSONObject(String(response.body[0], Charsets.UTF_8)).optJSONArray("news")
            val items = ArrayList<NewsItem>()
            for (i in 0 until (entries?.length() ?: 0)) {
                val entry = entries!!.optJSONObject(i) ?: continue
                val text = entry.optString("text")
                if (text.isEmpty()) continue
                items.add(
                    NewsItem(
                        entry.optLong("id"), entry.optLong("ts"), text,
                        entry.optString("caption").ifEmpty { null }, entry.optString("image").ifEmpty { null }, contact
                    )
                )
            }
            items
        } catch (e: org.json.JSONException) {
            logger.logError("(NEWS) Bad news reply", e)
            null
        }
    }
}
