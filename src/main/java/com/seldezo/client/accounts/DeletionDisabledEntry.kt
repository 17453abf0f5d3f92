package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * Whether the account may not delete messages and images: the server config's value for the key,
 * else what the account keeps, else allowed.
 */
class DeletionDisabledEntry(config: AccountsConfig, account: Account) : AccountSetting<Boolean>("deletionDisabled", config, account) {
    override val defaultValue: Boolean
        get() = config.getValue(name, false)

    override var value: Boolean
        get() = if (config.getValue(name, true) == defaultValue) defaultValue else account.settings.getBoolean(name, false)
        set(value) {
            account.settings.setBoolean(name, value)
        }
}
