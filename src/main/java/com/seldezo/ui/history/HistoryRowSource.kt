/*
 * Contract for objects that add rows to a history list. onStateChanged receives list-wide settings
 * before building, and buildRow is called for each item, returning rows to append, an empty state,
 * or null.
 */
package com.seldezo.ui.history

import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.history.HistoryItem
import com.seldezo.ui.HistoryListItem

interface HistoryRowSource {
    fun onStateChanged(
        hasMore: Boolean,
        editMode: HistoryEditMode,
        sizeIncreaseStep: Int,
        sizeIncreaseSignalStep: Int,
        accessible: Boolean
    )

    fun buildRow(
        environment: HistoryEnvironment,
        index: Int,
        items: List<HistoryListItem>,
        oldItems: List<HistoryItem>?,
        selected: MutableList<HistoryItem>,
        item: BaseHistoryItem
    ): HistoryListState?
}
