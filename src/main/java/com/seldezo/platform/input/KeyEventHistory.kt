package com.seldezo.platform.input

/**
 * The recent key events seen by the PTT key processor, oldest first.
 */
interface KeyEventHistory {
    /** Records an entry; trim drops entries older than the history window first. */
    fun add(entry: KeyHistoryItem, trim: Boolean = true)
    fun clear()
    fun lastEntry(): KeyHistoryItem?
    fun hasEntries(): Boolean
    fun entriesWithAction(action: Int): List<KeyHistoryItem>
    fun allEntries(): List<KeyHistoryItem>
}
