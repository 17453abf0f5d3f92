package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.config.Config
import com.seldezo.core.shareddevices.Shifts

/**
 * Signs [account] out for the reason [type] gives. Listeners of the sign-out started event read the
 * task to decide what else to do (a shift in progress is ended first).
 */
class SignOutTask(
    val account: Account,
    val config: Config,
    private val shifts: Shifts?,
    private val type: WorkflowType,
) {
    fun type(): WorkflowType = type

    /**
     * Starts the sign-out when [account] is the one the client is signed in with (a switch has
     * already moved the client to another account, whose sign-in ends this one's session). Returns
     * false when it can't finish now because a shift is still running; it then finishes once the
     * shift has ended.
     */
    fun execute(): Boolean {
        val waitForShift = shifts?.isShiftStarted() == true
        val signInManager = CoreServices.getSignInManager()
        if (signInManager.isActive(account)) {
            signInManager.signOut()
        }
        return !waitForShift
    }
}
