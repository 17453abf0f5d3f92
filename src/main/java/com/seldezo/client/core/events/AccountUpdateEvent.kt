package com.seldezo.client.core.events

import com.seldezo.accounts.Account

/**
 * Type 22: the active account changed; isSignedOut tells whether it is now signed out.
 */
open class AccountUpdateEvent(val account: Account, val isSignedOut: Boolean) : ChannelActionEvent(22)
