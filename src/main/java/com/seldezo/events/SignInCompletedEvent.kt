/*
 * Event for a finished sign-in: account, first-time flag and SignInContext analytics.
 */
package com.seldezo.events

import com.seldezo.accounts.Account
import com.seldezo.core.analytics.SignInContext

interface SignInCompletedEvent: Event {
    val account: Account
    val isFirstSignIn: Boolean
    val analytics: SignInContext
}
