/*
 * Emits a date header row whenever the day changes between consecutive history items. lastDays
 * holds the day of the previously seen item and is reset to zero by onStateChanged, so items must
 * be fed in list order after each state change.
 */
package com.seldezo.ui.history

import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.history.HistoryItem
import com.seldezo.ui.HistoryListItem
import com.seldezo.ui.HistoryListItemGroup
import com.seldezo.util.TimeUtils

internal class DateHeaderRowProvider : HistoryRowSource {
    private var lastDays = 0L
    private var hasMore = false
    private var accessible = false

    override fun onStateChanged(
        hasMore: Boolean,
        editMode: HistoryEditMode,
        sizeIncreaseStep: Int,
        sizeIncreaseSignalStep: Int,
        accessible: Boolean
    ) {
        this.hasMore = hasMore
        this.accessible = accessible
        lastDays = 0L
    }

    override fun buildRow(
        environment: HistoryEnvironment,
        index: Int,
        items: List<HistoryListItem>,
        oldItems: List<HistoryItem>?,
        selected: MutableList<HistoryItem>,
        item: BaseHistoryItem
    ): HistoryListState {
        val itemTimeLf = TimeUtils.toLocalFileTime(item.getTimestamp())
        val days = TimeUtils.toDays(itemTimeLf)
        // A header is added on a day change, except for the first item after a reset while more
        // items can still be loaded. For example, with hasMore true the first item only records
        // its day, and the next item on a different day gets the header.
        return if (days != lastDays && (lastDays != 0L || !hasMore)) {
            lastDays = days
            HistoryListState.ItemsUpdated(listOf(HistoryListItemGroup(itemTimeLf, accessible)))
        } else {
            lastDays = days
            HistoryListState.Empty
        }
    }
}
