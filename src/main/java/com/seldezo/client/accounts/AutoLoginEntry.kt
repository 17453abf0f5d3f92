package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * Whether the app signs the account in when it starts; it is the account's own auto sign-in.
 */
class AutoLoginEntry(config: AccountsConfig, account: Account) : AccountSetting<Boolean>("autoLogin", config, account) {
    override val defaultValue: Boolean
        get() = config.getValue(name, account.isAutoSignInEnabled)

    override var value: Boolean
        get() = account.isAutoSignIn
        set(value) {
            account.setAutoSignIn(value)
        }
}
