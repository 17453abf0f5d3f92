package com.seldezo.ui.signin.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.AccountsState
import com.seldezo.core.CoreServices
import com.seldezo.core.Customization
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.events.SignInFailedEvent
import com.seldezo.localization.LanguageManager
import com.seldezo.sso.SsoAccountsHelper
import com.seldezo.sso.SsoCustomTabsController
import com.seldezo.ui.signin.SignInView
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

/**
 * Single sign-on from the sign-in screen: the user names the network, the network's sign-on page
 * opens in a browser tab and its result signs the pending SSO account in. A failure (kept by the
 * sign-in manager as the reason, or the server's refusal of the token's sign-in) shows the error
 * page with a retry.
 */
class SignInViewModelSso @Inject constructor(
    private val ssoCustomTabsController: SsoCustomTabsController,
    private val ssoAccountsHelper: SsoAccountsHelper,
    private val accounts: Accounts,
    private val removeAccount: AccountsState,
    private val signInManager: SignInManager,
    private val logger: Logger,
    private val navigator: SignInView,
    private val languageManager: LanguageManager,
) : ViewModel() {

    private val errorText = MutableStateFlow<String?>(null)
    private var pendingAccount: Account? = null
    private var lastNetworkUrl: String? = null

    init {
        // The token's sign-in may fail only once the page is back (onResume found it running).
        viewModelScope.launch {
            CoreServices.getPttBus().eventFlow().filterIsInstance<SignInFailedEvent>().collect { event ->
                if (pendingAccount?.isSameAccount(event.account) == true) showFailure(event.errorMessage)
            }
        }
    }

    /** The error shown instead of the network page, or null for the network page. */
    fun errorText(): StateFlow<String?> = errorText

    fun string(key: String): String = languageManager.getString(key)

    fun signIn(networkUrl: String) {
        val network = networkUrl.trim()
        if (network.isEmpty()) {
            errorText.value = string("sign_in_sso_network_empty")
            return
        }
        lastNetworkUrl = network
        signInManager.setReason(null)
        val ssoUrl = Customization.buildSsoUrl(network)
        val account = ssoAccountsHelper.findOrCreate(ssoUrl, network)
        if (account == null) {
            logger.logWarning("(SSO) No account for $network")
            errorText.value = string("sign_in_sso_invalid_network")
            return
        }
        pendingAccount = accounts.replaceSsoAccount(account) ?: account
        errorText.value = null
        ssoCustomTabsController.open(account.ssoLoginUrl ?: ssoUrl)
    }

    /** Back on the screen after the browser tab: a reason left by a failed sign-on is shown. */
    fun onResume() {
        val account = pendingAccount ?: return
        if (signInManager.isSigningIn() || signInManager.isAccountSignedIn(account)) return
        showFailure(signInManager.getReason() ?: signInManager.getLoginState().getText())
    }

    private fun showFailure(reason: String?) {
        if (!reason.isNullOrEmpty()) {
            errorText.value = string("sign_in_sso_failed").replace("%reason%", reason)
        }
    }

    fun retry() {
        val network = lastNetworkUrl ?: return
        signIn(network)
    }

    /**
     * Leaves the error page, dropping the SSO account that never signed in; true when back was
     * used for that.
     */
    fun handleBack(): Boolean {
        if (errorText.value == null) return false
        errorText.value = null
        pendingAccount?.let { account ->
            if (!signInManager.isAccountSignedIn(account)) removeAccount(account, null, null)
        }
        pendingAccount = null
        navigator.showSignIn(true)
        return true
    }
}
