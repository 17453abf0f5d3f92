package com.seldezo.accounts

import com.seldezo.core.CoreServices
import javax.inject.Inject

/**
 * Removes an account: signs it out first when it is the active one, then drops it and its files.
 * Works on the app's shared accounts and sign-in state.
 */
class AccountsState @Inject constructor() : RemoveAccountUseCase {
    override fun invoke(account: Account, onRemoved: (() -> Unit)?, onFailed: (() -> Unit)?) {
        val accounts = CoreServices.getAccounts()
        val signIn = CoreServices.getSignInManager()
        if (signIn.isActive(account)) {
            signIn.clearAccount()
            accounts.setCurrentAccount(null)
        }
        if (accounts.remove(account, true)) {
            accounts.save()
            onRemoved?.invoke()
        } else {
            onFailed?.invoke()
        }
    }
}
