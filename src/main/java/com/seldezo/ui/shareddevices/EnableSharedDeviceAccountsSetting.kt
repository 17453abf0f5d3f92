/*
 * Defines a boolean account setting under the key "enableSharedDeviceAccounts" that defaults to
 * false, mirrors the account's online flag and discards every assignment.
 */
package com.seldezo.ui.shareddevices

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig
import com.seldezo.client.accounts.AccountSetting

class EnableSharedDeviceAccountsSetting(config: AccountsConfig, account: Account) : AccountSetting<Boolean>(
    "enableSharedDeviceAccounts",
    config,
    account,
) {
    override val defaultValue: Boolean
		get() {
        return false
    }

    override var value: Boolean
		get() {
        return account.isOnline
    }

    set(value) {
        // Changes are ignored
    }
}
