package com.seldezo.sso

import android.content.Context
import android.content.Intent
import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import javax.inject.Inject

/**
 * A token from the sign-on page signs the pending SSO account in (off the UI thread); an error is
 * kept as the sign-in failure reason; a finished sign-out drops the SSO account's token.
 */
class SsoCustomTabsControllerImpl @Inject constructor(
    private val context: Context,
    private val logger: Logger,
    private val powerManager: PowerManager
) : SsoCustomTabsController {

    override fun open(url: String) {
        val intent = Intent(context, SsoCustomTabsActivity::class.java)
            .putExtra(SsoCustomTabsActivity.URL_EXTRA, url)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun onSuccess(accessToken: String) {
        val account = CoreServices.getAccounts().ssoAccount
        if (account == null) {
            logger.logWarning("(SSO) Token received with no SSO account pending")
            return
        }
        val signed = account.copyWithToken(true, accessToken)
        powerManager.runAsync({
            // One callback for either outcome; a failure reaches the SSO page as SignInFailedEvent.
            CoreServices.getSignInManager().signInSso(signed) {
                logger.logEntry(if (CoreServices.getSignInManager().isSignedIn()) "(SSO) Signed in" else "(SSO) Sign-in failed")
            }
        }, "sso sign in")
    }

    override fun onError(error: SsoError, details: String?) {
        logger.logWarning("(SSO) Sign-on failed: $error ${details.orEmpty()}")
        CoreServices.getSignInManager().setReason(if (details.isNullOrEmpty()) error.code else details)
    }

    override fun onLogoutResult() {
        logger.logEntry("(SSO) Signed out")
        CoreServices.getAccounts().ssoAccount?.setAuthToken(null)
    }
}
