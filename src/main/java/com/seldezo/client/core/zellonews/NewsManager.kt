package com.seldezo.client.core.zellonews

import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.contacts.ContactList2
import com.seldezo.client.contacts.NewsBotContact
import com.seldezo.client.core.messages.MessageHandler
import com.seldezo.client.core.zellonews.analytics.NewsAnalytics
import com.seldezo.core.Customization
import com.seldezo.core.PersistingStorage
import com.seldezo.core.PowerManager
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.PictureMessage
import com.seldezo.messages.TextMessage
import com.seldezo.util.Runner
import com.seldezo.util.UrlEncoder
import com.seldezo.utils.CancellableTimer

/**
 * Runs the news bot: fetches the news service at once and then every interval, and hands each
 * entry newer than the last one delivered to the text or picture message handler, as if the news
 * bot had sent it. The last delivered id is kept in storage, so entries are not shown twice.
 */
class NewsManager(val settings: Settings) {

    /**
     * What a news manager needs; the news address is the customization's "news" URL.
     *
     * @param runner Where entries are handed over; null hands them over on the timer's thread.
     */
    class Settings(
        val fetcher: NewsFetcher,
        val storage: PersistingStorage,
        val powerManager: PowerManager,
        val analytics: AnalyticsController,
        val runner: Runner?,
        val contactList: ContactList2,
        val textHandler: MessageHandler<TextMessage>,
        val imageHandler: MessageHandler<PictureMessage>,
        val languageManager: LanguageManager,
        val timer: CancellableTimer,
        val intervalMs: Long,
        val userName: String?,
        val deviceInfo: String,
        val customization: Customization,
        val storageKey: String,
        private val tags: Set<String>
    ) {
        fun getTags(): Set<String> = tags
    }

    @Volatile
    var isRunning = false
        private set

    fun start() {
        isRunning = true
        settings.timer.start(0, Runnable { check() }, "news check")
    }

    fun stop() {
        isRunning = false
        settings.timer.stop()
    }

    private fun check() {
        if (!isRunning) return
        val base = settings.customization.getUrlFor("news")
        if (base != null) {
            val url = base + (if (base.contains('?')) "&" else "?") +
                "user=" + UrlEncoder.encode(settings.userName ?: "") +
                "&lang=" + UrlEncoder.encode(settings.languageManager.getCurrentLanguage()) +
                "&device=" + UrlEncoder.encode(settings.deviceInfo) +
                "&tags=" + UrlEncoder.encode(settings.getTags().sorted().joinToString(","))
            val items = settings.fetcher.fetch(url, NewsBotContact)
            if (items != null) deliver(items)
        }
        if (isRunning) settings.timer.start(settings.intervalMs, Runnable { check() }, "news check")
    }

    private fun deliver(items: List<NewsItem>) {
        val key = LAST_ID_KEY + settings.storageKey
        val lastId = settings.storage.getString(key)?.toLongOrNull() ?: 0L
        val fresh = items.filter { it.newsId > lastId }.sortedBy { it.newsId }
        if (fresh.isEmpty()) return
        val hand = Runnable {
            val now = System.currentTimeMillis()
            for (item in fresh) {
                if (item.imageUrl != null) {
                    settings.imageHandler.handle(NewsPictureMessage(item, item.newsId.toString(), now))
                } else {
                    settings.textHandler.handle(
                        NewsTextMessage(item.contact, item.textContent, item.newsId.toString(), item.newsTime * 1000, now, item.newsId)
                    )
                }
            }
            settings.storage.putString(key, fresh.last().newsId.toString())
            settings.analytics.logEvent(NewsAnalytics.receivedEvent.create())
        }
        settings.runner?.post(hand) ?: hand.run()
    }

    private companion object {
        const val LAST_ID_KEY = "last_news_id"
    }
}
