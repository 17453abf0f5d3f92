package com.seldezo.platform.input

import com.seldezo.util.TimeUtils

/**
 * Keeps at most MAX_ENTRIES events, and on a trimming add drops those older than WINDOW_MS
 * (event times are on the elapsed-realtime clock, like KeyEvent.getEventTime()).
 */
class KeyEventHistoryImpl : KeyEventHistory {
    private val entries = ArrayList<KeyHistoryItem>()

    @Synchronized
    override fun add(entry: KeyHistoryItem, trim: Boolean) {
        if (trim) {
            val oldest = TimeUtils.elapsedRealtime() - WINDOW_MS
            entries.removeAll { it.event.eventTime < oldest }
        }
        entries.add(entry)
        while (entries.size > MAX_ENTRIES) {
            entries.removeAt(0)
        }
    }

    @Synchronized
    override fun clear() = entries.clear()

    @Synchronized
    override fun lastEntry(): KeyHistoryItem? = entries.lastOrNull()

    @Synchronized
    override fun hasEntries(): Boolean = entries.isNotEmpty()

    @Synchronized
    override fun entriesWithAction(action: Int): List<KeyHistoryItem> = entries.filter { it.action == action }

    @Synchronized
    override fun allEntries(): List<KeyHistoryItem> = ArrayList(entries)

    companion object {
        private const val WINDOW_MS = 5000L
        private const val MAX_ENTRIES = 32
    }
}
