package com.seldezo.accounts

/**
 * Told when the list of accounts, or the active account, changes.
 */
interface AccountsEvents {
    fun onAccountsChanged(accounts: Accounts)

    fun onActiveAccountChanged(accounts: Accounts, account: Account?)
}
