package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * How often, in seconds, the account's data is synced with the server.
 */
class SyncIntervalEntry(config: AccountsConfig, account: Account) : AccountSetting<Int>("syncInterval", config, account) {
    override var value: Int
        get() = account.settings.getInt(name, defaultValue)
        set(value) {
            account.settings.setInt(name, value)
        }
}
