package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsEvent3
import com.seldezo.contacts.Contact

/** Events about a message that reached its recipient late. */
object ReadReceiptEvents {
    @JvmStatic
    fun create(contact: Contact?, delay: Long, reason: String): List<AnalyticsEvent> =
        listOf(
            AnalyticsEvent3("message_delayed")
                .add("to", contact?.let { it.getAnalyticsIdUseCase()?.invoke(it) })
                .add("delay", delay)
                .add("reason", reason)
        )
}
