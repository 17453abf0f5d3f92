package com.seldezo.accounts

/**
 * Gives each account its persisted settings, and deletes them when the account goes.
 */
interface AccountSettingsProvider {
    fun get(account: Account): AccountSettings

    fun deleteSettings(username: String?, networkUrl: String?)
}
