package com.seldezo.accounts

import com.seldezo.core.CoreServices
import javax.inject.Inject

/**
 * Sends the active account's status through the supernode session, when one is signed in.
 */
class AccountsDefaults @Inject constructor() : SendActiveAccountStatusUpdateUseCase {
    override fun invoke() {
        val account = CoreServices.getAccounts().currentAccount ?: return
        if (!CoreServices.getSignInManager().isSignedIn()) {
            return
        }
        // The session's requests carry the username (un:) and the network (nw:).
        CoreServices.getNetworkCoreEnvironment().supernodes.setStatus(
            account.status, account.username, account.networkName, CoreServices.getRunner(), null, null, null)
    }
}
