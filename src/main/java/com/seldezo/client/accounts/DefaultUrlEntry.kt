package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * The network address new accounts sign in to; by default the account's own network.
 */
class DefaultUrlEntry(config: AccountsConfig, account: Account) : AccountSetting<String>("defaultUrl", config, account) {
    override val defaultValue: String
        get() = config.getValue(name, account.networkUrl ?: "")

    override var value: String
        get() = account.settings.getString(name, defaultValue) ?: defaultValue
        set(value) {
            account.settings.setString(name, value)
        }
}
