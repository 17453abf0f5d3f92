package com.seldezo.history

/**
 * Told when items of a [HistoryList] were added, changed or removed.
 */
fun interface HistoryCallback {
    fun onHistoryChanged(item: HistoryItem?)
}
