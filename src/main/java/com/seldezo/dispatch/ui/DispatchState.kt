package com.seldezo.dispatch.ui

/**
 * What the dispatch part of the talk screen shows now: whether it takes the space of the contact
 * details (expanded), and whether a call is active.
 */
data class DispatchState(private val expanded: Boolean, val callActive: Boolean) {
    fun isExpanded(): Boolean = expanded
}
