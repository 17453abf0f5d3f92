package com.seldezo.ui

import com.seldezo.accounts.AccountProfileImage

/**
 * What the toolbar header shows for a screen: a title, an optional subtitle (one line is used
 * without it), a profile picture with a status dot, and the actions of a tap and a long press.
 */
data class ToolbarItem(
    val title: CharSequence?,
    val subtitle: CharSequence?,
    val profileImage: AccountProfileImage?,
    val status: Int,
    val clickAction: (() -> Unit)?,
    val longClickAction: (() -> Unit)?,
)
