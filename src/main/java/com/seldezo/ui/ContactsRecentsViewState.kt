package com.seldezo.ui

/**
 * Title and empty state of the recents tab; emptyStateText is the account status the empty state
 * was worded for.
 */
data class ContactsRecentsViewState(
    val title: String,
    val emptyState: EmptyState,
    val emptyStateText: Int
)
