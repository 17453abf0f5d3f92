package com.seldezo.sso

/**
 * Runs single sign-on in a browser tab: [open] shows the sign-on page, and the page's result link
 * (through ProxyActivity) ends in [onSuccess], [onError] or, for a sign-out page, [onLogoutResult].
 */
interface SsoCustomTabsController {
    fun open(url: String)

    fun onSuccess(accessToken: String)

    fun onError(error: SsoError, details: String?)

    fun onLogoutResult()
}
