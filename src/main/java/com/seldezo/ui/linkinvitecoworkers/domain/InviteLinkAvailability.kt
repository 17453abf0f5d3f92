/*
 * Decides whether the ordinary invite link may be offered for the secondary account, returning
 * true only when, besides SSO, link invites are enabled in config, contacts are loaded, the
 * password is saved and the sign-in manager reports the account active.
 */
package com.seldezo.ui.linkinvitecoworkers.domain

import com.seldezo.accounts.Accounts
import com.seldezo.config.LinkInviteConfig
import com.seldezo.core.SignInManager
import javax.inject.Inject

class InviteLinkAvailability @Inject constructor(
    private val accounts: Accounts,
    private val linkInviteConfig: LinkInviteConfig,
    private val signInManager: SignInManager
) : () -> Boolean {
    override fun invoke(): Boolean {
        val account = accounts.secondaryAccount
        // If SSO is disabled, invite link is unavailable.
        if (!account.isSsoEnabled) return false
        return linkInviteConfig.isLinkInviteEnabled() &&
                account.contacts.isLoaded() &&
                account.isPasswordSaved &&
                signInManager.isAccountActive()
    }
}
