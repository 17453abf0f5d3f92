package com.seldezo.client.core.zellonews

import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.contacts.NewsBotContact
import com.seldezo.client.core.zellonews.analytics.NewsAnalytics
import com.seldezo.contacts.Contact
import com.seldezo.recents.RecentsCallback

/**
 * Implementation of a recent handler that reports analytics information when
 * the news bot contact specifically is selected.
 *
 * @param analytics The application analytics controller.
 */
class NewsRecentsCallback(private val analytics: AnalyticsController) : RecentsCallback {
    override fun onRecentSelected(contact: Contact?) {
        // A null contact gives a null id instead of throwing, and any contact other than the news
        // bot is ignored.
        if (contact?.getId() == NewsBotContact.getId()) {
            analytics.logEvent(NewsAnalytics.recentsEvent.create())
        }
    }
}
