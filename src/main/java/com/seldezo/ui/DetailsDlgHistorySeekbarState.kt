package com.seldezo.ui

/**
 * The immutable state of the [DetailsDlg], which represents a seek bar for player of messages in conversation.
 */
data class DetailsDlgHistorySeekbarState(
    val visible: Boolean,
    val text: String,
    val progress: Int,
    val messageId: String?,
    val selected: Boolean,
)
