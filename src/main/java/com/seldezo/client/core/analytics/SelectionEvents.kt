package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEvent
import com.seldezo.analytics.AnalyticsEvent3
import com.seldezo.contacts.Contact
import com.seldezo.core.SelectionSource

/** The user selected a contact to talk to, and from where. */
object SelectionEvents {
    @JvmStatic
    fun create(contact: Contact?, source: SelectionSource): AnalyticsEvent =
        AnalyticsEvent3("contact_selected")
            .add("to", contact?.let { it.getAnalyticsIdUseCase()?.invoke(it) })
            .add("source", source.toString())
}
