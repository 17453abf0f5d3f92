package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountsConfig
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver

/**
 * The version of the account's sign-in settings. It depends on the auto-login and auto sign-in
 * entries: its observers are told when they change too, and writing it while either differs from
 * its default resets both.
 */
class VersionEntry(
    config: AccountsConfig,
    account: Account,
    private val autoLogin: ConfigEntry<Boolean>,
    private val autoSignIn: ConfigEntry<Boolean>
) : AccountSetting<Int>("version", config, account) {

    override var value: Int
        get() = account.settings.getInt(name, defaultValue)
        set(value) {
            if (value != account.settings.getInt(name, defaultValue)) {
                if (autoLogin.value != autoLogin.defaultValue) autoLogin.reset()
                if (autoSignIn.value != autoSignIn.defaultValue) autoSignIn.reset()
            }
            account.settings.setInt(name, value)
        }

    override fun addObserver(observer: ConfigEntryObserver) {
        super.addObserver(observer)
        autoLogin.addObserver(observer)
        autoSignIn.addObserver(observer)
    }

    override fun removeObserver(observer: ConfigEntryObserver) {
        super.removeObserver(observer)
        autoLogin.removeObserver(observer)
        autoSignIn.removeObserver(observer)
    }
}
