/*
 * Runs the debounced recents rebuild, skipping it when no refresh is still pending.
 */
package com.seldezo.ui

import kotlinx.coroutines.flow.FlowCollector

class DebounceCollector(val model: ContactsDlgRecentsViewModel)
    : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        if (model.isRefreshing()) {
            model.onRecentsUpdated()
        }
    }
}
