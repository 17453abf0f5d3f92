package com.seldezo.client.core.events

import com.seldezo.history.HistoryItem

/**
 * Type 43: history items were added, changed or removed. contains() tells whether an item is among
 * the kinds of change asked for.
 */
open class HistoryUpdateEvent(
    @JvmField val addedItems: List<HistoryItem>?,
    @JvmField val changedItems: List<HistoryItem>?,
    @JvmField val removedItems: List<HistoryItem>?,
) : ChannelActionEvent(43) {
    fun contains(item: HistoryItem?, added: Boolean, changed: Boolean, removed: Boolean): Boolean {
        if (item == null) {
            return false
        }
        return (added && containsIn(addedItems, item)) ||
            (changed && containsIn(changedItems, item)) ||
            (removed && containsIn(removedItems, item))
    }

    fun matches(item: HistoryItem?, added: Boolean, changed: Boolean, removed: Boolean): Boolean =
        contains(item, added, changed, removed)

    private fun containsIn(items: List<HistoryItem>?, item: HistoryItem): Boolean =
        items?.any { it == item } == true
}
