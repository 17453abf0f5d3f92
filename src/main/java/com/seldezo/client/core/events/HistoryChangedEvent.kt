package com.seldezo.client.core.events

import com.seldezo.history.HistoryItem

/**
 * The history change event as the history screens read it; isAppend tells new items that were
 * appended at the end of the list.
 */
open class HistoryChangedEvent(
    addedItems: List<HistoryItem>?,
    changedItems: List<HistoryItem>?,
    removedItems: List<HistoryItem>?,
    private val append: Boolean,
) : HistoryUpdateEvent(addedItems, changedItems, removedItems) {
    val updatedItems: List<HistoryItem>?
        get() = changedItems

    fun isAppend(): Boolean = append

    fun affects(item: HistoryItem?, added: Boolean, changed: Boolean, removed: Boolean): Boolean =
        contains(item, added, changed, removed)
}
