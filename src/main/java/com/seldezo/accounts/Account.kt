package com.seldezo.accounts

import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigKeys
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Customization
import com.seldezo.crypto.RsaKeyPair

import org.json.JSONObject

interface Account {

    class Constants {
        companion object {
            /**
             * Typed as Long so it can be passed where a Long is expected without conversion.
             */
            const val DEFAULT_TIMEOUT = 8L
        }
    }

    fun applyCustomization(
        customization: Customization,
        serverConfig: String?
    )

    fun canMergeWith(account: Account?): Boolean

    fun clone(): Account

    fun delete()

    fun loadFromJson(json: JSONObject)

    fun matchesAccountId(accountId: String?): Boolean

    fun findContact(contactName: String?, contactChannel: Boolean): Contact?

    fun recordMessage(contactName: String?, contactChannel: Boolean, messageTs: Long, messageType: Int)

    fun setAutoSignIn(newValue: Boolean)

    fun setAuthToken(newValue: String?)

    fun setSessionToken(newValue: String?)

    fun copyWithToken(
        useAuthTokens: Boolean,
        token: String?
    ): Account

    fun mergeFrom(trialAccount: Account?)

    fun mergeJson(json: JSONObject)

    fun setDeviceId(newValue: String?)

    fun setDisplayName(newValue: String?)

    fun setEnterprise(newValue: Boolean)

    fun setCustomStatus(newValue: String?)

    fun setNetworkUrl(newValue: String?)

    fun setPasswordSaved(newValue: Boolean)

    fun setSsoUrl(newValue: String?)

    /** The address that signs the user out of the SSO provider; null or empty for none. */
    fun setSloUrl(newValue: String?)

    fun setStatus(
        status: Int,
        solo: Boolean
    )

    fun setUsername(newValue: String?)

    /**
     * The days-left count is relative to the given start time in milliseconds, not to the time of
     * the call.
     */
    fun setTrialNetwork(
        trialNetwork: Boolean,
        trialNetworkDaysLeftAsOfStartTime: Int,
        trialNetworkDaysLeftStartTimeMs: Long
    )

    fun setTrial(newValue: Boolean)

    val authType: TokenType

    fun setTokenType(authType: TokenType)

    val token: String?

    val statusMessage: String?

    fun containsLocalData(account: Account?): Boolean

    fun disconnect()

    fun matchesCredentials(
        networkUrl: String?,
        username: String?
    ): Boolean

    fun matchesLogin(
        networkUrl: String?,
        username: String?,
        password: String?
    ): Boolean

    fun matchesSsoUrl(ssoUrl: String?): Boolean

    val displayName: String?

    val fallbackAccount: Account?

    val customJson: JSONObject?

    val configJson: JSONObject?

    val customization: Customization

    val keyPair: RsaKeyPair?

    val deviceName: String?

    val email: String?

    val hasMessages: Boolean

    val hasPush: Boolean

    val username: String?

    val isAutoSignIn: Boolean

    val isAutoSignInEnabled: Boolean

    val isTrialAccount: Boolean

    val isEnterprise: Boolean

    val isSubscriptionActive: Boolean

    val isAuthenticating: Boolean

    val isOfflineAllowed: Boolean

    val isOnline: Boolean

    val isPaidAccount: Boolean

    val isPasswordSaved: Boolean

    val lastLoginTime: Long

    val createdAt: Long

    val expiryTime: Long

    val lastSeen: Long

    val locale: String?

    val maxContacts: Int

    val maxSessions: Int

    val networkName: String?

    val networkUrl: String?

    val password: String?

    val loginPhone: String?

    val profile: Profile?

    val isReadOnly: Boolean

    val settings: AccountSettings

    /** Whether contact pictures are shown for this account: its "picturesEnabled" setting, on by default. */
    fun arePicturesEnabled(): Boolean = settings.getBoolean("picturesEnabled", true)

    /** How long a message waits to be sent: its "messageTimeout" setting, DEFAULT_TIMEOUT by default. */
    fun getMessageTimeout(): Long = settings.getLong("messageTimeout", Constants.DEFAULT_TIMEOUT)

    val realm: String?

    val isFirstLogin: Boolean

    val isRegistered: Boolean

    fun isSameAccount(account: Account?): Boolean

    /**
     * Accounts outside any network (no network address) sign in with the first protocol version
     * when the login server does not say which.
     */
    fun usesLegacyProtocol(): Boolean = networkUrl.isNullOrEmpty()

    /** Location updates go to a work network, so only accounts with a network address send them. */
    fun canSendLocationUpdates(): Boolean = !networkUrl.isNullOrEmpty()

    val serverAddress: String?

    val status: Int

    val contacts: ContactList

    /**
     * Each element of data is a separate byte array. A null array is accepted by the signature.
     */
    fun storeKeys(data: Array<ByteArray>?, ts: Long)

    fun updateFrom(account: Account?)

    /**
     * The with* methods return a nullable Account, so callers must handle null.
     */
    fun withPassword(password: String?): Account?

    fun withUsername(username: String?): Account?

    fun withNetworkUrl(networkUrl: String?): Account?

    val isSilent: Boolean

    val isLocked: Boolean

    fun toJson(): JSONObject?

    val autoSignInEntry: ConfigEntry<Boolean>
    val idKey: String?
    val isChanged: Boolean

    // Members that the implementations and their callers share.
    val isMuted: Boolean
    val isSsoEnabled: Boolean
    val isVerified: Boolean
    val sessionId: String?
    /** Signed in: the account holds a session. */
    val isSignedIn: Boolean get() = !sessionId.isNullOrEmpty()
    // The key that push notifications for this account carry (its session id).
    val pushKey: String?
    val version: Int
    val timezone: String?
    val capabilities: Long
    val deviceUniqueIdentifierOrEmpty: String
    val ssoLoginUrl: String?
    fun isUpgradeOf(account: Account?): Boolean
    fun hasCustomization(): Boolean
    fun hasKeyPair(): Boolean
    fun forceKeyPairRefresh()
    fun setProfileUrl(username: String?)

    /** The account's contact list, [contacts], under the name the requests use. */
    fun getContactList(): ContactList = contacts

    fun contactList(): ContactList = contacts

    /** The channel the server gave the account for its emergencies: its contact list's settings name it. */
    fun getEmergencyChannelName(): String? =
        customJson?.optJSONObject("settings")?.optString(ConfigKeys.emergencyButtonChannelName)?.ifEmpty { null }

    /** The account may start emergencies: the server gave it an emergency channel. */
    fun isEmergencyEnabled(): Boolean = getEmergencyChannelName() != null

    /** An account is set up once it has a user name; the empty account is not. */
    fun isConfigured(): Boolean = !username.isNullOrEmpty()

    /** Images may be reported unless the account's "enableContentReporting" setting turns it off. */
    fun isReportingDisabled(): Boolean = !settings.getBoolean(ConfigKeys.enableContentReporting, true)

    /** The channel password last kept in the account's settings, offered again in the password dialog. */
    fun getLastChannelPassword(): String? = settings.getString("lastChannelPassword", "")
}
