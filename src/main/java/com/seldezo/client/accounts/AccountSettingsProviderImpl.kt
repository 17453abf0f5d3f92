package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.AccountSettings
import com.seldezo.accounts.AccountSettingsProvider
import com.seldezo.accounts.AccountSettingsStore
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.UiManager
import com.seldezo.crypto.Crypto
import com.seldezo.core.PersistingStorage
import dagger.Lazy
import javax.inject.Inject

/**
 * Keeps one settings store per account (by username and network), loaded from storage the first
 * time the account asks. An account without a username has the empty settings.
 */
class AccountSettingsProviderImpl @Inject constructor(
    private val logger: Logger,
    private val storage: Lazy<PersistingStorage>,
    private val powerManager: Lazy<PowerManager>,
    private val crypto: Lazy<Crypto>,
    private val uiManager: Lazy<UiManager>
) : AccountSettingsProvider {

    private val stores = HashMap<String, AccountSettingsStore>()

    override fun get(account: Account): AccountSettings {
        val username = account.username
        if (username.isNullOrEmpty()) {
            return EmptyAccountSettings
        }
        val key = AccountImpl.makeStorageKey(username, account.networkUrl, crypto.get())
        synchronized(stores) {
            return stores.getOrPut(key) {
                AccountSettingsStore(logger, storage.get(), powerManager.get(), crypto.get(), true).also {
                    it.load(username, account.networkUrl)
                }
            }
        }
    }

    override fun deleteSettings(username: String?, networkUrl: String?) {
        if (username.isNullOrEmpty()) {
            return
        }
        val c = crypto.get()
        synchronized(stores) {
            stores.remove(AccountImpl.makeStorageKey(username, networkUrl, c))
        }
        AccountImpl.settingsFileName(username, networkUrl, c)?.let { storage.get().delete(it) }
        logger.logEntry("Deleted the settings of an account")
        uiManager.get().refreshUi()
    }
}
