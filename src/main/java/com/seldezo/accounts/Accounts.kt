/*
 * Declares the account registry. It covers lookup by user name and network, device id, network
 * address or account id; creation from credentials or tokens; adding, removing and SSO account
 * replacement; JSON parsing and serializing; tracking of the current account; and typed config
 * entries for limits, sign-in and versions. Its default bodies only delegate:
 * createFromCredentials passes every argument to createWithToken unchanged, findById scans all,
 * and current() returns current.
 */
package com.seldezo.accounts

import com.seldezo.config.ConfigEntry
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Customization

import org.json.JSONObject

interface Accounts : AccountsConfig {

    fun find(username: String?, networkUrl: String?): Account?

    fun create(
        username: String?,
        password: String?,
        networkUrl: String?,
        customization: Customization?
    ): Account?

    fun createWithToken(
        username: String?,
        password: String?,
        networkUrl: String?,
        token: String?,
        provider: String?,
        authType: TokenType
    ): Account?

    fun createFromCredentials(
        username: String?,
        password: String?,
        networkUrl: String?,
        token: String?,
        provider: String?,
        authType: TokenType
    ): Account? = createWithToken(username, password, networkUrl, token, provider, authType)

    fun getProfileImage(account: Account): AccountProfileImage?

    fun setEvents(events: AccountsEvents?)

    fun cleanUp(ts: Long): Boolean

    /**
     * removeFiles defaults to true, so a call that passes only the account also asks for the
     * account's files to be removed.
     */
    fun remove(account: Account, removeFiles: Boolean = true): Boolean

    fun updateProfile(profile: Profile): Boolean

    /**
     * findById walks this array in order and stops at the first account whose matchesAccountId
     * accepts the id, so when two accounts match, the earlier one wins, and with no match the
     * result is null.
     */
    val all: Array<Account>

    fun parse(json: String?): Account?

    fun save()

    fun loadJson(json: JSONObject)

    fun add(account: Account): Boolean

    fun createFromJson(json: JSONObject): Account?

    fun isCurrentAccount(account: Account?): Boolean

    fun mergeSsoAccount(ssoAccount: Account): Account?

    fun findByNetworkUrl(networkUrl: String?): Account?

    val maxNotificationsEntry: ConfigEntry<Int>

    fun findByDeviceId(deviceUniqueIdentifier: String?): Account?

    /** The stored account that [Account.matchesAccountId] the given id. */
    fun findById(accountId: String?): Account? = all.firstOrNull { it.matchesAccountId(accountId) }

    fun setCurrentAccount(account: Account?)

    val isEmpty: Boolean

    /**
     * Nullable, unlike current; callers that must tell a missing account from the empty one read
     * this.
     */
    val currentAccount: Account?

    /** The current account, else the empty account: never null, for callers that need one. */
    val current: Account

    /**
     * Function form of the current property, for callers that expect a call; it returns the same
     * value.
     */
    fun current(): Account = current

    fun findSame(account: Account): Account?

    fun replaceSsoAccount(ssoAccount: Account): Account?

    fun serialize(): String?

    val count: Int

    fun load()

    fun onAccountChanged(account: Account?)

    val defaultAccount: Account?

    val lastAccount: Account?

    val selectedAccountEntry: ConfigEntry<String>

    val accountLimitEntry: ConfigEntry<Int>

    val signInAttemptsEntry: ConfigEntry<Int>

    val reconnectIntervalEntry: ConfigEntry<Int>

    val autoSignInEntry: ConfigEntry<Boolean>

    val firstAccount: Account?

    /**
     * The stored copy of the default account, else the default account itself.
     */
    val secondaryAccount: Account

    fun clear()

    val trialAccount: Account?

    val ssoAccount: Account?

    val settingsVersionEntry: ConfigEntry<Int>

    val migratedEntry: ConfigEntry<Boolean>

    val lastVersionCodeEntry: ConfigEntry<Int>

    fun reset()

    val pendingAccount: Account?

    val trialDaysEntry: ConfigEntry<Int>

    val lastStatusEntry: ConfigEntry<Int>

    /** Whether deleting messages is turned off for the current account. */
    val deletionDisabled: ConfigEntry<Boolean>
}
