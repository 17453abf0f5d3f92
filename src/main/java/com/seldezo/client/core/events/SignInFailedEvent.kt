package com.seldezo.client.core.events

import com.seldezo.accounts.Account

/**
 * Type 2: signing the account in failed, with the error code and the server's or the local text.
 */
open class SignInFailedEvent(
    override val account: Account,
    override val errorCode: Int,
    override val errorMessage: String
) : ChannelActionEvent(2), com.seldezo.events.SignInFailedEvent
