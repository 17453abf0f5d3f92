/*
 * Holds the recents screen's title, empty state and add-button visibility.
 */
package com.seldezo.ui

data class ContactsDlgScreenRecentsViewState(
    val title: String,
    val emptyState: EmptyState,
    val showAddButton: Boolean
)
