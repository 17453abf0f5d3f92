package com.seldezo.client.accounts

import com.seldezo.accounts.AccountsConfig

/**
 * A setting of a [ClientAccount].
 */
abstract class ClientAccountSetting<T>(
    name: String,
    config: AccountsConfig,
    override val account: ClientAccount
) : AccountSetting<T>(name, config, account)
