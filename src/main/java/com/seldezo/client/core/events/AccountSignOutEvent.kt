package com.seldezo.client.core.events

import com.seldezo.accounts.Account

/**
 * Type 23: the given account was signed out.
 */
open class AccountSignOutEvent(val account: Account) : ChannelActionEvent(23)
