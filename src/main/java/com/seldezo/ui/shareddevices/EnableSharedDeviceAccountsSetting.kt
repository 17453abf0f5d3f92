package com.seldezo.ui.shareddevices

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig
import com.seldezo.client.accounts.AccountSetting

/**
 * Exposes the account's online state as this setting's value. Writes through setValue are dropped.
 */
class EnableSharedDeviceAccountsSetting(config: AccountsConfig, account: Account) : AccountSetting<Boolean>(
    "enableSharedDeviceAccounts",
    config,
    account,
) {
    /**
     * Only a fallback. getValue reports the live online state instead.
     */
    override fun getDefaultValue(): Boolean {
        return false
    }

    override fun getValue(): Boolean {
        return getAccount().isOnline
    }

    override fun setValue(value: Boolean) {
        // Changes are ignored
    }
}
