package com.seldezo.client.accounts

import com.seldezo.accounts.Account
import com.seldezo.accounts.TokenType
import com.seldezo.client.contacts.ContactList2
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
	// One shared instance, so this state is seen by every caller that falls back to the empty
	// account.
	private val profile: Profile = BaseProfile()
	// Built on the first getContacts call and then reused.
	private val contactList: ContactList2 by lazy { createContactList() }
	private val connectionStatus = ObservableValue<Boolean>(false)
	private var serverJson: JSONObject? = null

	override fun getVersion(): Int = 0
	override fun isAutoSignInEnabled(): Boolean = false
	override fun hasPassword(): Boolean = false
	override fun getRealm(): String = ""
	override fun hasCustomization(): Boolean = false
	override fun getUsername(): String = ""
	override fun getCreated(): Long = 0L
	override fun reset() {}
	override fun setPasswordSaved(value: Boolean) {}
	override fun getCustomization(): Customization = DefaultCustomization
	override fun setStatus(status: Int, solo: Boolean) {}
	override fun setTrialNetwork(trialNetwork: Boolean, trialNetworkDaysLeftAsOfStartTime: Int, trialNetworkDaysLeftStartTimeMs: Long) {}
	override fun getProfile(): Profile = profile
	override fun getNetworkName(): String = ""
	// Copies, clones and setters return this same object, so chained calls always stay on the
	// singleton and change nothing.
	override fun copyWithToken(useAuthTokens: Boolean, token: String?): EmptyAccount = this
	override fun updateFrom(account: Account?) {}
	override fun canMergeWith(account: Account): Boolean = false
	// Any non-null account that is not read-only counts as an upgrade of the empty account.
	override fun isUpgradeOf(account: Account?): Boolean = account != null && !account.isReadOnly()
	override fun setTrialAccount(trialAccount: Account?) {}

	override fun isEnterprise(): Boolean
	{
		return false
	}

	override fun isTrialAccount(): Boolean
	{
		return false
	}

	override fun toJson(): JSONObject
	{
		// Not implemented
		return JSONObject()
	}

	override fun setNetworkUrl(networkUrl: String?): EmptyAccount = this
	override fun setUsername(username: String): EmptyAccount = this
	override fun setPassword(password: String?): EmptyAccount = this

	override fun getSessionId(): String? = null
	override fun setSessionToken(token: String?) {}
	override fun setSsoUrl(ssoUrl: String?) {}

	override fun getAuthToken(): String? = null
	override fun getExpiryTime(): Long = 0L
	override fun getDisplayName(): String? = null
	override fun getProfileUrl(): String? = null
	override fun getTimezone(): String = ""
	override fun setTimezone(value: String) {}
	override fun getLocale(): String = ""
	override fun hasSsoToken(): Boolean = false
	override fun getSsoUrl(): String? = null
	override fun getStatus(): Int = 0
	override fun setAutoSignIn(value: Boolean) {}

	override fun setDeviceId(value: String?) {}
	override fun getLoginTime(): Long = 0L
	override fun getFallbackAccount(): Account? = null
	override fun setEnterprise(value: Boolean) {}
	override fun setTrial(value: Boolean) {}
	override fun getServerAddress(): String = ""
	override fun setServerAddress(value: String) {}
	override fun getServerAddresses(): String = ""
	override fun setServerAddresses(value: String) {}
	override fun setNetworkName(value: String) {}
	override fun setRealm(value: String) {}
	override fun getNetworkUrl(): String = ""
	override fun matchesAccountId(accountId: String?): Boolean = false

	override fun matchesCredentials(networkUrl: String?, username: String?): Boolean = false
	override fun matchesLogin(networkUrl: String?, username: String?, password: String?): Boolean = false
	override fun findContact(contactName: String, contactChannel: Boolean): Contact? = null
	override fun recordMessage(contactName: String, contactChannel: Boolean, messageTs: Long, messageType: Int) {}
	override fun matchesSsoUrl(ssoUrl: String?): Boolean = false
	override fun getContacts(): ContactList = contactList

	private fun createContactList(): ContactList2
	{
		class SilentLogger : Logger
		// Gives every contact the same id, whatever the inputs.
		class EmptyContactIdGenerator : ContactIdUseCase
		{
			override fun invoke(input1: String, input2: Int): String
			{
				return ""
			}
		}
		return ContactList2(SilentLogger(), EmptyContactIdGenerator())
	}

	override fun getLastSeen(): Long = 0L

	override fun isMuted(): Boolean = false

	// Reported as locked while every other capability flag is false.
	override fun isLocked(): Boolean = true
	override fun isSsoEnabled(): Boolean = false

	// Starts false, and nothing here changes it.
	override fun getConnectionStatus(): ObservableValue<Boolean>
	{
		return connectionStatus
	}

	override fun isOnline(): Boolean = false

	override fun isSilent(): Boolean = false
	override fun getSettings(): EmptyAccountSettings = EmptyAccountSettings

	override fun disconnect() {}
	override fun isEnabled(): Boolean = false

	// Only the singleton itself counts as the same account.
	override fun isSameAccount(account: Account?): Boolean
	{
		return this === account
	}

	override fun storeKeys(data: Array<ByteArray>?, ts: Long) {}

	override fun isFirstLogin(): Boolean = false
	override fun isReadOnly(): Boolean = false

	override fun isSubscriptionActive(): Boolean = false
	override fun isVerified(): Boolean = false
	override fun getPendingInvite(): Void? = null
	override fun getPendingRequest(): Void? = null
	override fun isOfflineAllowed(): Boolean = false
	override fun getAuthType(): TokenType = TokenType.Seldezo
	override fun setAuthType(value: TokenType) {}
	override fun isPasswordSaved(): Boolean = false

	override fun getKeyPair(): RsaKeyPair? = null

	override fun getMaxContacts(): Int = 0

	// The server JSON is the only value here that a setter actually stores; it is kept until
	// replaced.
	override fun getServerJson(): JSONObject? = serverJson

	override fun setServerJson(json: JSONObject?)
	{
		serverJson = json
	}

	override fun getNetworkJson(): JSONObject? = null

	override fun applyCustomization(customization: Customization, serverConfig: String?) {}
	override fun clone(): EmptyAccount = this
	override fun mergeJson(json: JSONObject?) {}
}
