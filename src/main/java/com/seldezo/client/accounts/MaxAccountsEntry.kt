package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * How many accounts the device may keep.
 */
class MaxAccountsEntry(config: AccountsConfig, account: Account) : AccountSetting<Int>("maxAccounts", config, account) {
    override var value: Int
        get() = account.settings.getInt(name, defaultValue)
        set(value) {
            account.settings.setInt(name, value)
        }
}
