package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import javax.inject.Inject

/**
 * Adds an account to the device's list and saves the list; false when the list already held it.
 */
class AddAccountUseCase @Inject constructor(
    private val accounts: Accounts
) {
    operator fun invoke(account: Account): Boolean {
        if (accounts.findSame(account) != null || !accounts.add(account)) {
            return false
        }
        accounts.save()
        return true
    }
}
