package com.seldezo.history

/**
 * Tells [HistoryList.loadPage] how much an item counts toward the page being loaded: 0 leaves
 * the item out, 1 counts it.
 */
fun interface HistoryCounter {
    fun count(item: HistoryItem): Int
}
