package com.seldezo.ui

import androidx.lifecycle.ViewModel
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.analytics.SignInContext
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.util.Runner

/**
 * View model of the screens that sign in (SigninActivity, SignupActivity, the work domain flow):
 * it starts the sign-in of an account through the SignInManager and tells the state of the
 * sign-in in progress.
 */
open class SignInActivityViewModelBase(
    pttBus: PttBus,
    uiRunner: Runner,
    languageManager: LanguageManager,
    accounts: Accounts,
    private val signInManager: SignInManager,
    uiManager: UiManager,
) : ViewModel() {

    /**
     * The sign-in in progress as the screen shows it: the account being signed in, and the status
     * text, busy flag and whether a reset is offered, read from the SignInManager.
     */
    inner class SignInState {
        var account: Account? = null

        val statusText: String
            get() = signInManager.getStatusText()

        val isBusy: Boolean
            get() = signInManager.isBusy()

        val isResetAllowed: Boolean
            get() = signInManager.isRetryAllowed()
    }

    val signInState = SignInState()

    /**
     * The password handed over with an account from a QR code or a sign-in link.
     */
    var password: String? = null

    val isBusy: Boolean
        get() = signInManager.isBusy()

    /**
     * Signs in to the account as a new account; a network URL, when given, is set on the account
     * first. onComplete runs when the sign-in succeeds.
     */
    fun startSignIn(account: Account, networkUrl: String?, signInContext: SignInContext?, onComplete: (() -> Unit)?) {
        if (!networkUrl.isNullOrEmpty() && networkUrl != account.networkUrl) {
            account.setNetworkUrl(networkUrl)
        }
        signInState.account = account
        signInManager.signInAddAccount(account, signInContext, onComplete, null)
    }
}
