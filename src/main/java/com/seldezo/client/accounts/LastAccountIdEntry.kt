package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * The id of the account that was used last, kept with the account's settings.
 */
class LastAccountIdEntry(config: AccountsConfig, account: Account) : AccountSetting<Int>("lastAccountId", config, account) {
    override var value: Int
        get() = account.settings.getInt(name, defaultValue)
        set(value) {
            account.settings.setInt(name, value)
        }
}
