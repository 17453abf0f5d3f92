package com.seldezo.ui.viewmodel

/**
 * Wrapper for building one-time events in a ViewModel and a View.
 */
class OneTimeEvent<out T>(private val content: T) {

    /**
     * Only consume() sets this flag. Reading value or isConsumed leaves the event available for a
     * later consume().
     */
    private var consumed: Boolean = false

    val isConsumed: Boolean get() = consumed

    /**
     * Value associated with the event.
     */
    val value: T get() = content

    /**
     * Returns the value on the first call and null on every later one.
     */
    fun consume(): T? =
        if (consumed)
            null
        else {
            consumed = true
            content
        }
}
