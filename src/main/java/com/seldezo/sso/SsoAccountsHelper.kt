package com.seldezo.sso

import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.TokenType
import com.seldezo.core.Customizations

/**
 * Finds the device's account for a single sign-on address, or makes a new SSO account for it
 * (kept pending until its sign-in succeeds).
 */
class SsoAccountsHelper(
    private val accounts: Accounts,
    private val customizations: Customizations
) {
    fun findOrCreate(ssoUrl: String, networkUrl: String?): Account? {
        accounts.all.firstOrNull { it.matchesSsoUrl(ssoUrl) }?.let { return it }
        val account = accounts.createWithToken(null, null, networkUrl, null, null, TokenType.Sso) ?: return null
        account.setSsoUrl(ssoUrl)
        account.applyCustomization(customizations.current(), null)
        return account
    }
}
