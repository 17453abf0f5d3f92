/*
 * Reports whether the admin invite link is offered for the secondary account: it must be muted,
 * with admin invites enabled in config, password saved, contacts loaded and realm exactly "admin".
 */
package com.seldezo.ui.linkinvitecoworkers.domain

import com.seldezo.accounts.Accounts
import com.seldezo.config.LinkInviteConfig
import javax.inject.Inject

class AdminInviteLinkAvailability @Inject constructor(
    private val accounts: Accounts,
    private val linkInviteConfig: LinkInviteConfig,
) : () -> Boolean {
    override fun invoke(): Boolean {
        val account = accounts.secondaryAccount
        if (!account.isMuted) return false
        return linkInviteConfig.isAdminInviteEnabled() &&
            account.isPasswordSaved &&
            account.contacts.isLoaded() &&
            account.realm == "admin"
    }
}
