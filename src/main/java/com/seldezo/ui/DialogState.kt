package com.seldezo.ui

import com.seldezo.accounts.Account

/**
 * The menu dialog of an account: its [title] and [items]; no dialog is shown while [account] is
 * null.
 */
data class DialogState(
    val title: String?,
    val items: List<DialogItem>,
    val account: Account?,
)
