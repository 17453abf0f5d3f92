package com.seldezo.client.core.zellonews

import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.contacts.NewsBotContact
import com.seldezo.client.core.zellonews.analytics.NewsAnalytics
import com.seldezo.history.HistoryCallback
import com.seldezo.history.HistoryItem
import java.util.Collections
import java.util.IdentityHashMap

/**
 * Watches the history list and reports to analytics each news bot item that the user has read
 * or played, once per item.
 *
 * @param analytics The application analytics controller.
 */
class StatsTracker(private val analytics: AnalyticsController) : HistoryCallback {
    private val reported: MutableSet<HistoryItem> = Collections.newSetFromMap(IdentityHashMap())

    override fun onHistoryChanged(item: HistoryItem?) {
        if (item == null || !item.isFromContact(NewsBotContact)) return
        if (!item.isRead && !item.isPlayed) return
        if (synchronized(reported) { reported.add(item) }) {
            analytics.logEvent(NewsAnalytics.openedEvent.create())
        }
    }
}
