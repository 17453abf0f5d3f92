package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

/**
 * A [ClientAccountSetting] with an upper bound that the settings screen offers as its maximum.
 */
abstract class LimitedClientAccountSetting<T>(
    name: String,
    config: AccountsConfig,
    account: ClientAccount
) : ClientAccountSetting<T>(name, config, account) {
    abstract fun getMaxValue(): T
}
