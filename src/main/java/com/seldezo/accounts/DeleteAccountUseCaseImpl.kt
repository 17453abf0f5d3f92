package com.seldezo.accounts

import com.seldezo.core.CommandRunner
import com.seldezo.core.SignInManager
import com.seldezo.network.LoginServerConnector
import javax.inject.Inject

class DeleteAccountUseCaseImpl @Inject constructor(
    commandRunner: CommandRunner,
    private val accounts: Accounts,
    private val loginServerConnector: LoginServerConnector,
    private val signInManager: SignInManager,
    private val doRemoveAccount: RemoveAccountUseCase
) : DeleteAccountUseCase {
    override fun invoke(account: Account, onDone: (Boolean) -> Unit) {
        if (!loginServerConnector.removeAccount(account)) {
            onDone(false)
            return
        }
        if (signInManager.isActive(account)) {
            signInManager.clearAccount()
        }
        loginServerConnector.logOutAccount(account)
        doRemoveAccount(account, { onDone(true) }, { onDone(accounts.findSame(account) == null) })
    }
}
