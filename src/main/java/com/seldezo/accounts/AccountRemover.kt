package com.seldezo.accounts

import javax.inject.Inject

class AccountRemover @Inject constructor(
    private val accounts: Accounts,
    private val removeAccount: RemoveAccountUseCase
) : RemoveAllAccountsUseCase {
    override fun invoke(): Int {
        var removed = 0
        for (account in accounts.all) {
            removeAccount(account, { removed++ }, null)
        }
        return removed
    }
}
