package com.seldezo.ui

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountProfileImage

/** A row of the accounts list: an account ([AccountRow]) or the header of a group ([AccountGroupItem]). */
sealed class AccountItem

/** The header above a group of accounts, e.g. the accounts at work. */
data class AccountGroupItem(val title: String) : AccountItem()

/**
 * An account of the list, with its picture, the lines shown for it, whether its corner badge
 * (paid account with its own server) shows and whether it is being reconnected (upgraded).
 */
data class AccountRow(
    val account: Account,
    val image: AccountProfileImage?,
    val secondaryLine: String?,
    val primaryLine: String?,
    val corner: Boolean,
    val reconnecting: Boolean,
) : AccountItem()
