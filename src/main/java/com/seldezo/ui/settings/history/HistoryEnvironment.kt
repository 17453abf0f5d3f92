package com.seldezo.ui.settings.history

import com.seldezo.client.history.HistoryRetentionEnforcer
import com.seldezo.history.HistoryList

/**
 * What the history settings need besides the shared settings services: the history of the current
 * client, its retention store, and clearing it.
 */
interface HistoryEnvironment {
    val packageName: String
    val historyList: HistoryList?
    val historyStore: HistoryRetentionEnforcer?

    /** [listener] is told when the retention store is (re)created. */
    fun setHistoryListener(listener: (HistoryRetentionEnforcer) -> Unit)

    fun clearHistoryListener()

    fun getAvailability(): HistoryAvailability

    /** Brings the history list up to date; [onComplete] runs when done. */
    fun refresh(onComplete: (() -> Unit)?)

    fun hasHistory(): Boolean

    fun stop()
}
