package com.seldezo.core

import com.seldezo.accounts.Account

/**
 * What a sign-in dialog is shown for; decides (through [WorkflowState]) which account and
 * customization it shows and whether it may be edited.
 */
sealed interface DialogConfig {
    /** The current server settings, without a particular account. */
    data object Current : DialogConfig

    /** The default dialog, for the active account. */
    data object Default : DialogConfig

    /** Skips every step of the workflow. */
    data object Skip : DialogConfig

    /** Editing the settings of [account]. */
    data class Edit(val account: Account) : DialogConfig

    /** Showing the settings of [account] without edits. */
    data class ReadOnly(val account: Account) : DialogConfig

    /** Switching the listening account to [account]. */
    data class SwitchListener(val account: Account) : DialogConfig

    /** Adding [account] as a new account. */
    data class AddAccount(val account: Account) : DialogConfig

    /** Signing in again with [account]. */
    data class SignIn(val account: Account) : DialogConfig

    /** Signing in with an account that is already stored. */
    data class ExistingAccount(val account: Account) : DialogConfig

    /** Changing the configuration of [account]. */
    data class AccountConfig(val account: Account) : DialogConfig

    /** Signing in for [account] (shared devices). */
    data class ForAccount(val account: Account) : DialogConfig

    /** Dialogs opened by the app for a reason of its own. */
    enum class Mode : DialogConfig {
        EMERGENCY
    }
}
