package com.seldezo.accounts

import android.content.Context
import com.seldezo.client.accounts.AddAccountUseCase
import com.seldezo.config.Config
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.PttButtonManager
import com.seldezo.core.SignInManager
import org.json.JSONArray
import javax.inject.Inject

/**
 * Imports accounts: each valid entry not on the device yet is added, with its settings loaded;
 * when no account was active, the first imported one becomes active.
 */
class AccountController @Inject constructor(
    context: Context,
    private val logger: Logger,
    powerManager: PowerManager,
    private val addAccount: AddAccountUseCase,
    config: Config,
    private val accounts: Accounts,
    private val signInManager: SignInManager,
    pttButtonManager: PttButtonManager,
    private val accountSettingsProvider: AccountSettingsProvider
) : ImportAccountsUseCase {

    override fun invoke(accounts: JSONArray): Int {
        var first: Account? = null
        var count = 0
        for (i in 0 until accounts.length()) {
            val json = accounts.optJSONObject(i) ?: continue
            val account = this.accounts.createFromJson(json) ?: continue
            if (addAccount(account)) {
                accountSettingsProvider.get(account)
                if (first == null) {
                    first = account
                }
                count++
            }
        }
        logger.logEntry("(ACCOUNTS) Imported $count of ${accounts.length()} accounts")
        if (first != null && this.accounts.currentAccount == null) {
            signInManager.setActiveAccount(first)
        }
        return count
    }
}
