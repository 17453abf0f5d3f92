package com.seldezo.client.core.events

import com.seldezo.accounts.Account
import com.seldezo.core.analytics.SignInContext

/**
 * Type 1: the account signed in (login server and supernode); first when it was not among the
 * accounts before.
 */
open class SignInCompletedEvent(
    override val account: Account,
    override val isFirstSignIn: Boolean,
    override val analytics: SignInContext
) : ChannelActionEvent(1), com.seldezo.events.SignInCompletedEvent
