/*
 * Implements Account as a singleton that holds no account data. Most getters return zero, false,
 * an empty string or null, most setters and mutators discard their input, and copy-style methods
 * return the same object. The only kept state is a contact list built on first use, a
 * connection-status observable that starts at false, a server JSON stored by setServerJson and
 * read through customJson, and the observer set of the auto sign-in entry. Settings come from
 * EmptyAccountSettings and customization from DefaultCustomization.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.TokenType
import com.seldezo.client.contacts.ContactList2
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.client.core.ObservableValue
import com.seldezo.client.profiles.BaseProfile
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactIdUseCase
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Customization
import com.seldezo.core.Logger
import com.seldezo.crypto.RsaKeyPair
import com.seldezo.utils.DefaultCustomization
import org.json.JSONObject

/**
 * Provides default implementation for account-related classes.
 */
object EmptyAccount : Account
{
	// One BaseProfile is created with the object and shared by every caller of this account.
	override val profile: Profile = BaseProfile()
	// Built on the first read of contacts and reused afterwards, so every read returns the same
	// ContactList2 instance.
	private val emptyContactList: ContactList2 by lazy { createContactList() }
	// Starts at false and nothing here changes it; getConnectionStatus hands out this same
	// observable, so all callers share one value.
	private val connectionStatus = ObservableValue<Boolean>(false)
	// Written only by setServerJson and read through customJson; as the object is a singleton, the
	// value is shared by the whole process.
	private var serverJson: JSONObject? = null

	// The name Kotlin callers use for the singleton.
	val instance: EmptyAccount get() = this

	override val version: Int get() = 0
	override val isAutoSignInEnabled: Boolean get() = false
	fun hasPassword(): Boolean = false
	override val realm: String get() = ""
	override fun hasCustomization(): Boolean = false
	override val username: String get() = ""
	override val createdAt: Long get() = 0L
	fun reset() {}
	override fun setPasswordSaved(value: Boolean) {}
	override val customization: Customization get() = DefaultCustomization
	override fun setStatus(status: Int, solo: Boolean) {}
	override fun setTrialNetwork(trialNetwork: Boolean, trialNetworkDaysLeftAsOfStartTime: Int, trialNetworkDaysLeftStartTimeMs: Long) {}
	override val networkName: String get() = ""
	// Returns this rather than a copy, so the token arguments are dropped; the with... methods and
	// clone below behave the same way.
	override fun copyWithToken(useAuthTokens: Boolean, token: String?): EmptyAccount = this
	override fun updateFrom(account: Account?) {}
	override fun canMergeWith(account: Account?): Boolean = false
	// Unlike the other matchers, this one can return true: a non-null account with isReadOnly
	// false gives true, while a null or read-only account gives false.
	override fun isUpgradeOf(account: Account?): Boolean = account != null && !account.isReadOnly
	override fun mergeFrom(trialAccount: Account?) {}

	override val isEnterprise: Boolean
		get() = false

	override val isTrialAccount: Boolean
		get() = false

	override fun toJson(): JSONObject
	{
		// Not implemented
		return JSONObject()
	}

	override fun setNetworkUrl(networkUrl: String?) {}
	override fun setUsername(username: String?) {}
	override fun withPassword(password: String?): EmptyAccount = this
	override fun withUsername(username: String?): EmptyAccount = this
	override fun withNetworkUrl(networkUrl: String?): EmptyAccount = this

	override val sessionId: String? get() = null
	override val pushKey: String? get() = null
	override fun setSessionToken(token: String?) {}
	override fun setSsoUrl(ssoUrl: String?) {}
	override fun setSloUrl(newValue: String?) {}

	override val token: String? get() = null
	override fun setAuthToken(newValue: String?) {}
	override val expiryTime: Long get() = 0L
	override val displayName: String? get() = null
	override fun setDisplayName(newValue: String?) {}
	override val statusMessage: String? get() = null
	override fun setProfileUrl(username: String?) {}
	override val timezone: String get() = ""
	fun setTimezone(value: String) {}
	override val locale: String get() = ""
	fun hasSsoToken(): Boolean = false
	fun getSsoUrl(): String? = null
	override val ssoLoginUrl: String? get() = null
	override val status: Int get() = 0
	override fun setAutoSignIn(value: Boolean) {}

	override fun setDeviceId(value: String?) {}
	override val lastLoginTime: Long get() = 0L
	override val fallbackAccount: Account? get() = null
	override fun setEnterprise(value: Boolean) {}
	override fun setTrial(value: Boolean) {}
	override val serverAddress: String get() = ""
	fun setServerAddress(value: String) {}
	fun getServerAddresses(): String = ""
	fun setServerAddresses(value: String) {}
	fun setNetworkName(value: String) {}
	fun setRealm(value: String) {}
	override val networkUrl: String get() = ""
	override fun matchesAccountId(accountId: String?): Boolean = false

	override fun matchesCredentials(networkUrl: String?, username: String?): Boolean = false
	override fun matchesLogin(networkUrl: String?, username: String?, password: String?): Boolean = false
	override fun findContact(contactName: String?, contactChannel: Boolean): Contact? = null
	override fun recordMessage(contactName: String?, contactChannel: Boolean, messageTs: Long, messageType: Int) {}
	override fun matchesSsoUrl(ssoUrl: String?): Boolean = false
	// The first access triggers the lazy construction of the shared contact list.
	override val contacts: ContactList get() = emptyContactList

	// Builds the contact list with local no-op collaborators, so it needs no outside logger or id
	// generator.
	private fun createContactList(): ContactList2
	{
		// Overrides nothing, so it relies entirely on the members Logger already provides.
		class SilentLogger : Logger
		class EmptyContactIdGenerator : ContactIdUseCase
		{
			// Ignores both inputs and returns an empty string for every call.
			override fun invoke(input1: String, input2: Int): String
			{
				return ""
			}
		}
		return ContactList2(SilentLogger(), EmptyContactIdGenerator())
	}

	override val lastSeen: Long get() = 0L

	override val isMuted: Boolean get() = false

	// Reports locked, while every other is-prefixed property here reports false.
	override val isLocked: Boolean get() = true
	override val isSsoEnabled: Boolean get() = false

	fun getConnectionStatus(): ObservableValue<Boolean>
	{
		return connectionStatus
	}

	override val isOnline: Boolean get() = false

	override val isSilent: Boolean get() = false
	override val settings: EmptyAccountSettings get() = EmptyAccountSettings

	override fun disconnect() {}
	fun isEnabled(): Boolean = false

	// Uses an identity check, so only EmptyAccount itself matches, and any other object gives
	// false.
	override fun isSameAccount(account: Account?): Boolean
	{
		return this === account
	}

	override fun storeKeys(data: Array<ByteArray>?, ts: Long) {}

	override val isFirstLogin: Boolean get() = false
	override val isReadOnly: Boolean get() = false

	override val isSubscriptionActive: Boolean get() = false
	override val isVerified: Boolean get() = false
	fun getPendingInvite(): Void? = null
	fun getPendingRequest(): Void? = null
	override val isOfflineAllowed: Boolean get() = false
	// Always reports the Seldezo token type; setTokenType does not change it.
	override val authType: TokenType get() = TokenType.Seldezo
	override fun setTokenType(authType: TokenType) {}
	override val isPasswordSaved: Boolean get() = false

	override val keyPair: RsaKeyPair? get() = null

	override val maxContacts: Int get() = 0

	// Returns whatever setServerJson last stored, and null until it is first called.
	override val customJson: JSONObject? get() = serverJson

	// Stores the reference as given, without a copy, so later changes to that JSONObject show
	// through customJson.
	fun setServerJson(json: JSONObject?)
	{
		serverJson = json
	}

	override val configJson: JSONObject? get() = null

	override fun applyCustomization(customization: Customization, serverConfig: String?) {}
	override fun clone(): EmptyAccount = this
	override fun mergeJson(json: JSONObject) {}
	override fun loadFromJson(json: JSONObject) {}
	override fun delete() {}
	override fun containsLocalData(account: Account?): Boolean = false
	override fun setCustomStatus(newValue: String?) {}
	override fun forceKeyPairRefresh() {}
	override fun hasKeyPair(): Boolean = false
	override val email: String? get() = null
	override val password: String? get() = null
	override val deviceName: String? get() = null
	override val loginPhone: String? get() = null
	override val idKey: String get() = ""
	override val deviceUniqueIdentifierOrEmpty: String get() = ""
	override val hasMessages: Boolean get() = false
	override val hasPush: Boolean get() = false
	override val isAutoSignIn: Boolean get() = false
	override val isAuthenticating: Boolean get() = false
	override val isPaidAccount: Boolean get() = false
	override val isRegistered: Boolean get() = false
	override val isChanged: Boolean get() = false
	override val maxSessions: Int get() = 0
	override val capabilities: Long get() = 0L

	// The auto sign-in of the empty account: always off, as setAutoSignIn keeps nothing.
	override val autoSignInEntry: ConfigEntry<Boolean> = object : ConfigEntry<Boolean>
	{
		// Observers registered with this entry; since it is a set, adding the same observer twice
		// keeps one registration.
		private val observers = mutableSetOf<ConfigEntryObserver>()
		override val name: String get() = "autoSignIn"
		// Default, original, saved and current values all read isAutoSignIn, which is false, so
		// the entry has a single value everywhere.
		override val defaultValue: Boolean get() = isAutoSignIn
		override val originalValue: Boolean get() = isAutoSignIn
		override val savedValue: Boolean get() = isAutoSignIn
		// Writes go to setAutoSignIn, which keeps nothing, so reading right after setting true
		// still gives false.
		override var value: Boolean
			get() = isAutoSignIn
			set(value) = setAutoSignIn(value)
		override val isServerOnly: Boolean get() = false
		override val isPersistent: Boolean get() = false
		// Iterates over a copy of the observers, so an observer can add or remove observers during
		// its callback without a ConcurrentModificationException.
		override fun onConfigChanged(config: Config) = observers.toList().forEach { it.onConfigEntryChanged(this) }
		// Passes the default, false, to setAutoSignIn, which keeps nothing, so reset has no
		// visible effect.
		override fun reset() = setAutoSignIn(defaultValue)
		override fun addObserver(observer: ConfigEntryObserver) { observers.add(observer) }
		override fun removeObserver(observer: ConfigEntryObserver) { observers.remove(observer) }
		override fun clearObservers() = observers.clear()
	}
}
