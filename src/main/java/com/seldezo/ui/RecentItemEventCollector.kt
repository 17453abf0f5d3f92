/*
 * Keeps an open context menu current: on any of nine bus event types it rebuilds the actions for
 * the contact and recent captured at selection and keeps the menu's entry and position. Events of
 * any other type are ignored.
 */
package com.seldezo.ui

import com.seldezo.contacts.Contact
import com.seldezo.contacts.Recent
import com.seldezo.events.Event
import kotlinx.coroutines.flow.FlowCollector

class RecentItemEventCollector(
    val model: ContactsDlgRecentsViewModel,
    val contact: Contact,
    val recent: Recent?
) : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        when (value.getType()) {
            0, 1, 21, 22, 23, 24, 54, 55, 100 -> {
                // Rebuild the context menu actions
                model.contactContextMenuState.value =
                    model.contactContextMenuState.value.copy(
                        items = model.buildActions(contact, recent)
                    )
            }
        }
    }
}
