/*
 * Turns every notification count emission into a debounced recents refresh; the count itself is
 * ignored.
 */
package com.seldezo.ui

import kotlinx.coroutines.flow.FlowCollector

class ContactNotificationCollector {
    class CountChangeCollector(val model: ContactsDlgRecentsViewModel)
        : FlowCollector<Int?> {
        override suspend fun emit(value: Int?) {
            model.scheduleRefresh()
        }
    }
}
