package com.seldezo.core

import com.seldezo.accounts.Account

/**
 * Which sign-out workflow runs: a plain sign-out, one started to switch to another account,
 * leaving the app, or ending a shift.
 */
sealed interface WorkflowType {
    data object SignOut : WorkflowType

    /** Signs [account] out because the user switched to another account. */
    data class SignOutListener(val account: Account) : WorkflowType

    data object Exit : WorkflowType

    data object ShiftEnd : WorkflowType
}
