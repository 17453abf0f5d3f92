package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * How many times a failed sign-in is retried before giving up.
 */
class MaxRetriesEntry(config: AccountsConfig, account: Account) : AccountSetting<Int>("maxRetries", config, account) {
    override var value: Int
        get() = account.settings.getInt(name, defaultValue)
        set(value) {
            account.settings.setInt(name, value)
        }
}
