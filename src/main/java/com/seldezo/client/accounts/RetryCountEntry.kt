package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig

/**
 * How many sign-in retries the account has made since its last sign-in.
 */
class RetryCountEntry(config: AccountsConfig, account: Account) : AccountSetting<Int>("retryCount", config, account) {
    override var value: Int
        get() = account.settings.getInt(name, defaultValue)
        set(value) {
            account.settings.setInt(name, value)
        }
}
