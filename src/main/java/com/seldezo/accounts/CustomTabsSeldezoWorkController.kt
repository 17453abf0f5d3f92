package com.seldezo.accounts

import com.seldezo.core.analytics.SignInContext

/**
 * The state of a work-account web flow shown in a browser tab: active from the moment the tab
 * opens until it fails, is cancelled or the user logs out.
 */
interface CustomTabsSeldezoWorkController {
    fun isActive(): Boolean

    fun getSignInContext(): SignInContext?

    fun setSignInContext(signInContext: SignInContext?)

    fun handleUrl(url: String)

    fun reportError(error: AccountError, errorInfo: String?)

    fun logout()
}
