package com.seldezo.ui

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.analytics.SignInContext
import com.seldezo.di.ForegroundScope
import com.seldezo.events.SignInFailedEvent
import com.seldezo.localization.LanguageManager
import com.seldezo.pttbus.PttBus
import com.seldezo.util.Runner
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * View model of SigninActivity: the account on the form (a working copy, never a saved account),
 * the saved password hash, whether an account is being added, and the sign-in failures that the
 * bus reports.
 */
class SignInActivityViewModel @Inject constructor(
    languageManager: LanguageManager,
    pttBus: PttBus,
    @ForegroundScope uiRunner: Runner,
    private val accounts: Accounts,
    private val signInManager: SignInManager,
    uiManager: UiManager,
) : SignInActivityViewModelBase(pttBus, uiRunner, languageManager, accounts, signInManager, uiManager) {

    /**
     * A failed sign-in of the account on the form.
     */
    class SignInFailure(val errorCode: Int, val errorText: String?)

    val account: Account = accounts.secondaryAccount.clone()

    /**
     * The saved password hash of the account on the form; null once the user types a password.
     */
    var passwordHash: String? = null

    var isAddAccount: Boolean = false

    var network: String? = null

    val ssoButtonText: LiveData<String> = MutableLiveData(languageManager.getString("login_continue_with_sso"))

    val otherSignInButtonText: LiveData<String> = MutableLiveData(languageManager.getString("login_sign_in_with_sso"))

    /**
     * The id of the account that the SSO button signs in to.
     */
    val ssoAccountId: String?
        get() = accounts.ssoAccount?.idKey

    private val failures: Flow<SignInFailedEvent> = pttBus.eventFlow().filterIsInstance<SignInFailedEvent>()

    val signInFailures: Flow<SignInFailure> = failures
        .filter { isFormAccount(it.account) || !isSaved(it.account) }
        .map { SignInFailure(it.errorCode, it.errorMessage) }

    /**
     * When a sign-in with an email fails and several saved accounts have that email, their user
     * names, for the user to pick one.
     */
    val accountNames: Flow<List<String>> = failures
        .filter { isFormAccount(it.account) }
        .mapNotNull { event ->
            val email = event.account.username
            if (email.isNullOrEmpty() || !email.contains('@')) return@mapNotNull null
            val names = accounts.all.filter { email.equals(it.email, ignoreCase = true) }.mapNotNull { it.username }
            if (names.size > 1) names else null
        }

    /**
     * A failed sign-in of another saved account (for example an automatic one) brings that account
     * to the form with its error, as the intent that opens the screen for it would. That of an
     * unsaved account (MDM's, saved once it signs in) shows its error on the form as it is.
     */
    val intents: Flow<Intent> = failures
        .filter { !isFormAccount(it.account) && isSaved(it.account) }
        .map { event ->
            Intent()
                .putExtra(SigninActivity.EXTRA_ACCOUNT, event.account.username)
                .putExtra(SigninActivity.EXTRA_ERROR_CODE, event.errorCode)
                .putExtra(SigninActivity.EXTRA_ERROR_TEXT, event.errorMessage)
        }

    /**
     * Signs in: as a new account while adding one, otherwise to the account as it is.
     */
    fun signIn(account: Account, signInContext: SignInContext?, onSuccess: (() -> Unit)?, onError: (() -> Unit)?) {
        signInState.account = account
        if (isAddAccount) {
            signInManager.signInAddAccount(account, signInContext, onSuccess, onError)
        } else {
            signInManager.signIn(account, null, null, signInContext, onSuccess, onError)
        }
    }

    /**
     * Signs in to a work account on the given network.
     */
    fun signInWithNetwork(account: Account, network: String?, signInContext: SignInContext?, onComplete: (() -> Unit)?) {
        this.network = network
        startSignIn(account, network, signInContext, onComplete)
    }

    private fun isSaved(account: Account): Boolean =
        !account.username.isNullOrEmpty() && accounts.find(account.username, null) != null

    private fun isFormAccount(account: Account): Boolean {
        val current = signInState.account ?: return false
        return current.isSameAccount(account)
    }
}
