package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import javax.inject.Inject

/**
 * Stores a changed copy of an account: the account on the list takes its values (or the copy is
 * added when the list does not hold it), the list is saved and its listeners told.
 */
class UpdateAccount @Inject constructor(
    private val accounts: Accounts
) {
    fun update(account: Account) {
        val existing = accounts.findSame(account)
        if (existing != null) {
            existing.updateFrom(account)
        } else {
            accounts.add(account)
        }
        accounts.save()
        accounts.onAccountChanged(existing ?: account)
    }
}
