package com.seldezo.client.core.zellonews.analytics

import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsEvent3

/**
 * The analytics events of the news bot, each made fresh by its factory.
 */
object NewsAnalytics {
    /** The news bot was picked from the recents list. */
    @JvmField
    val recentsEvent = EventFactory("news_bot_recents_selected")

    /** A batch of news reached the user. */
    @JvmField
    val receivedEvent = EventFactory("news_bot_news_received")

    /** The user read or played a news item. */
    @JvmField
    val openedEvent = EventFactory("news_bot_news_opened")

    class EventFactory(private val name: String) {
        fun create(): AnalyticsEvent = AnalyticsEvent3(name)
    }
}
