/*
 * Event for a failed sign-in with account, numeric code and message.
 */
package com.seldezo.events

import com.seldezo.accounts.Account

interface SignInFailedEvent: Event {
    val account: Account
    val errorCode: Int
    val errorMessage: String
}
