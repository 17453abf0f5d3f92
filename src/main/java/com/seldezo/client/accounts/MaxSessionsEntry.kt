package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * How many devices may be signed in to the account at once; by default what the account allows.
 */
class MaxSessionsEntry(config: AccountsConfig, account: Account) : AccountSetting<Int>("maxSessions", config, account) {
    override val defaultValue: Int
        get() = config.getValue(name, account.maxSessions)

    override var value: Int
        get() = account.settings.getInt(name, defaultValue)
        set(value) {
            account.settings.setInt(name, value)
        }
}
