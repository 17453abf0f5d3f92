package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * Whether the account's contacts and settings are kept in sync with the server.
 */
class SyncEnabledEntry(config: AccountsConfig, account: Account) : AccountSetting<Boolean>("syncEnabled", config, account) {
    override var value: Boolean
        get() = account.settings.getBoolean(name, (defaultValue as Boolean?) ?: false) // no registered default: off
        set(value) {
            account.settings.setBoolean(name, value)
        }
}
