package com.seldezo.accounts

import android.content.Context
import android.net.Uri
import com.seldezo.core.Logger
import com.seldezo.core.analytics.SignInContext
import javax.inject.Inject

/**
 * Keeps the flow's sign-in context while the tab is open. A page that comes back with an "error"
 * parameter ends the flow as a load failure; the flow's result itself arrives as a link to the
 * app (ProxyActivity), which reads the context from here.
 */
class CustomTabsSeldezoWorkControllerImpl @Inject constructor(
    private val context: Context,
    private val logger: Logger
) : CustomTabsSeldezoWorkController {

    @Volatile private var active = false
    @Volatile private var signInContext: SignInContext? = null

    override fun isActive(): Boolean = active

    override fun getSignInContext(): SignInContext? = signInContext

    override fun setSignInContext(signInContext: SignInContext?) {
        this.signInContext = signInContext
        active = true
    }

    override fun handleUrl(url: String) {
        logger.logEntry("(WORK) Page $url")
        val error = Uri.parse(url).getQueryParameter("error")
        if (!error.isNullOrEmpty()) {
            reportError(AccountError.CantLoad, error)
        }
    }

    override fun reportError(error: AccountError, errorInfo: String?) {
        logger.logWarning("(WORK) Flow in ${context.packageName} ended: $error" + (errorInfo?.let { " ($it)" } ?: ""))
        active = false
    }

    override fun logout() {
        logger.logEntry("(WORK) Logged out")
        active = false
        signInContext = null
    }
}
