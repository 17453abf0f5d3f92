package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * The account's message timeout in seconds.
 */
class TimeoutEntry(config: AccountsConfig, account: Account) : AccountSetting<Int>("timeout", config, account) {
    override var value: Int
        get() = account.settings.getInt(name, defaultValue)
        set(value) {
            account.settings.setInt(name, value)
        }
}
