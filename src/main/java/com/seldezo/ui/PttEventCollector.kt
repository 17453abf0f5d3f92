package com.seldezo.ui

import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.Event
import com.seldezo.events.RecentsImageEvent
import kotlinx.coroutines.flow.FlowCollector

class PttEventCollector(val model: ContactsDlgRecentsViewModel)
    : FlowCollector<Event> {
    override suspend fun emit(value: Event) {
        // The first two groups rebuild at once, without the debounce; the rest go through it.
        // Types not listed are ignored.
        when (value.getType()) {
            1, 22, 23, 87, 141 -> {
                // Refresh the contact list state and rebuild the recents
                model.contactViewContactListState.value =
                    ContactListState(model.contactList().getContacts(), model.plugInContactsList.getContacts())
                model.onRecentsUpdated()
            }
            130, 161 -> {
                model.onRecentsUpdated()
            }
            7 -> {
                // Refresh only when the change concerns the recents
                if (value is ContactListChangedEvent) {
                    if (value.affects(model.recents)) {
                        model.scheduleRefresh()
                    }
                }
            }
            57 -> {
                if (value is RecentsImageEvent) {
                    // Failed image events (no image data) do not cause a refresh.
                    if (value.imageData.isNotEmpty()) {
                        model.scheduleRefresh()
                    }
                }
            }
            6, 41, 42, 46, 55, 56, 69, 100, 142, 166 -> {
                model.scheduleRefresh()
            }
        }
    }
}
