/*
 * Lists the states a history list can be in: loading, empty, or holding items that were loaded or
 * updated.
 */
package com.seldezo.ui.history

import com.seldezo.ui.HistoryListItem

sealed class HistoryListState {
    object Loading : HistoryListState()

    object Empty : HistoryListState()

    class ItemsLoaded(val items: List<HistoryListItem>): HistoryListState()

    class ItemsUpdated(val items: List<HistoryListItem>): HistoryListState()
}
