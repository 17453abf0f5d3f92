/*
 * Immutable state for a history action button: its text and whether it is shown.
 */
package com.seldezo.ui

data class DispatchHistoryActionButtonState(
    val textValue: String,
    val shownFlag: Boolean)
