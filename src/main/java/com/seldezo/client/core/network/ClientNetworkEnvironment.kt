/*
 * Supplies the network core with its services, settings and session state by implementing
 * NetworkCoreEnvironment over Hilt-injected dependencies. Most services are held as dagger Lazy
 * and resolved on first use, so building this object does not build them; adhocs and the protocol
 * parser come through Provider instead. Mutable session state lives in private fields: the session
 * key, token, supernode lists, retry count, offline duration and history. The set, update and
 * clear methods write these fields, and the matching properties read them back. Events raised by
 * the core are relayed to callbacks that setCallbacks installs, and until it runs every relay
 * method does nothing.
 */
package com.seldezo.client.core.network

import android.content.Context
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.notifications.NotificationQueue
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.Adhocs
import com.seldezo.client.accounts.EmptyAccount
import com.seldezo.core.CoreServices
import com.seldezo.core.Customization
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Customizations
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.ServerAddress
import com.seldezo.core.SignInManager
import com.seldezo.crypto.Crypto
import com.seldezo.crypto.RsaKeyPair
import com.seldezo.di.PrimaryNetworkCoreQualifier
import com.seldezo.di.SecondaryNetworkCoreQualifier
import com.seldezo.history.HistoryList
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.network.LoginServerConnector
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.NetworkDialogueCore
import com.seldezo.network.ProtocolParser
import com.seldezo.network.QualityOfService
import com.seldezo.network.Server
import com.seldezo.network.Supernodes
import com.seldezo.notifications.NotificationEventManager
import com.seldezo.platform.NetworkManager
import com.seldezo.platform.StringUtils
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.util.TextUtils2
import com.seldezo.flags.DebugFlags
import dagger.Lazy
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

/**
 * Each service property calls its provider's get() on every access, so no service reference is
 * stored here beyond what Lazy memoizes.
 */
class ClientNetworkEnvironment @Inject constructor(
    @param:ApplicationContext private val appContext: Context,
    override val logger: Logger,
    private val cryptoProvider: Lazy<Crypto>,
    private val qosProvider: Lazy<QualityOfService>,
    private val pttBusProvider: Lazy<PttBus>,
    private val configProvider: Lazy<Config>,
    private val accountsProvider: Lazy<Accounts>,
    private val customizationsProvider: Lazy<Customizations>,
    private val loginServerConnectorProvider: Lazy<LoginServerConnector>,
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val contactManagerProvider: Lazy<ContactManager>,
    private val recentsProvider: Lazy<Recents>,
    private val signInManagerProvider: Lazy<SignInManager>,
    private val supernodesProvider: Lazy<Supernodes>,
    private val powerManagerProvider: Lazy<PowerManager>,
    private val profileCacheDiskProvider: Lazy<PersistingProfileCache>,
    private val messageManagerProvider: Lazy<MessageManager>,
    private val contactInvitationNotificationManagerProvider: Lazy<NotificationQueue>,
    @PrimaryNetworkCoreQualifier private val networkCorePrimaryProvider: Lazy<NetworkDialogueCore>,
    @SecondaryNetworkCoreQualifier private val networkCoreSecondaryProvider: Lazy<NetworkDialogueCore>,
    private val serverProvider: Lazy<Server>,
    private val adhocsProvider: Provider<Adhocs>,
    override val dispatch: Dispatch,
    private val protocolParserFactory: Provider<ProtocolParser>,
    private val firebaseConfigProvider: Lazy<FirebaseConfig>
) : NetworkCoreEnvironment {
    // Returns the current session key, not a name taken from the account, and it changes whenever
    // renewSessionKey or clearState runs.
    override val accountName: String
        get() {
            return this.sessionKey
        }

    // Both supernode properties are set only by updateSupernodes. This one falls back to the last
    // listed address when no preferred one exists, while currentSupernodeAddress stays null in
    // that case.
    override val activeSupernode: ServerAddress?
        get() {
            return this.defaultProfile
        }

    override val notificationEvents: NotificationEventManager
        get() {
            return this.contactInvitationNotificationManagerProvider.get()
        }

    override val accounts: Accounts
        get() {
            return this.accountsProvider.get()
        }

    override val adhocs: Adhocs
        get() {
            return this.adhocsProvider.get()
        }

    override val backupDialogueCore: NetworkDialogueCore
        get() {
            return this.networkCoreSecondaryProvider.get()
        }

    override val contactManager: ContactManager
        get() {
            return this.contactManagerProvider.get()
        }

    override val crypto: Crypto
        get() {
            return this.cryptoProvider.get()
        }

    override val currentSupernodeAddress: ServerAddress?
        get() {
            return this.preferredProfile
        }

    override val dialogueCore: NetworkDialogueCore
        get() {
            return this.networkCorePrimaryProvider.get()
        }

    override val language: String
        get() {
            // The customization's language value is looked up on each read, with the device
            // locale's language code passed as the lookup default.
            return this.customizationsProvider.get().current().lookupValue("language", Locale.getDefault().language)
        }

    override val lastUpdateTime: Long
        get() {
            return 15L
        }

    override val loginServerConnector: LoginServerConnector
        get() {
            return this.loginServerConnectorProvider.get()
        }

    override val messageManager: MessageManager
        get() {
            return this.messageManagerProvider.get()
        }

    override val networkName: String?
        get() {
            return this.account.realm
        }

    override val offlineMessageDuration: Int
        get() {
            // Holds 60000 until setNetworkStatus stores another value.
            return this.offlineMessageDurationMs
        }

    override val serverHost: String
        get() {
            // Read on each access from Supernodes, not from the list kept by updateSupernodes.
            return this.supernodesProvider.get().getActiveAddress().host
        }

    override val networkPort: Int
        get() {
            // Example: a host that Customization.isTestHost accepts gives 10000, and every other
            // host gives 0.
            return if (Customization.isTestHost(serverHost)) 10000 else 0
        }

    override val account: Account
        get() {
            // Falls back to EmptyAccount when no account is current, so this never returns null.
            // networkName, rsaKeyPair and serverFlags can therefore read it directly.
            return this.accountsProvider.get().currentAccount ?: EmptyAccount
        }

    override fun getHistory(): HistoryList? {
        return this.history
    }

    override val messageEnvironment: MessageEnvironment get() {
        return this.messageEnvironmentProvider.get()
    }

    override val powerManager: PowerManager get() {
        return this.powerManagerProvider.get()
    }

    override val profileCache: PersistingProfileCache get() {
        return this.profileCacheDiskProvider.get()
    }

    override val supernodeList: List<ServerAddress> get() {
        // Returns a new copy, so callers cannot change the stored list, and later updateSupernodes
        // calls do not alter a list already handed out.
        val result = ArrayList<ServerAddress>()
        result.addAll(this.profiles)
        return result
    }

    override val deviceId: String get() {
        // The id is computed on first access and then kept for the life of this object.
        return this.softDeviceId.value
    }

    override fun getToken(): String? {
        return this.token
    }

    override fun renewSessionKey() {
        // The key is replaced with whatever crypto.randomId() returns now, and accountName reflects
        // the new value.
        this.sessionKey = this.cryptoProvider.get().randomId()
    }

    override fun relogin() {
        // Does nothing until setCallbacks has installed the handler; the same null check guards
        // each relay method below.
        if (this.doRelogin != null) {
            this.doRelogin!!.invoke()
        }
    }

    override fun reconnect() {
        if (this.doReconnect != null) {
            this.doReconnect!!.invoke()
        }
    }

    // Forwarded to the doChannelSubscribeStarted handler.
    override fun handleContact(channel: Contact?) {
        if (this.doChannelSubscribeStarted != null) {
            this.doChannelSubscribeStarted!!.invoke(channel)
        }
    }

    // Forwarded to the doContactPublicKeyChanged handler with the contact and flag unchanged.
    override fun setContactAvailable(contact: Contact, available: Boolean) {
        if (this.doContactPublicKeyChanged != null) {
            this.doContactPublicKeyChanged!!.invoke(contact, available)
        }
    }

    // Replaces all seven handlers at once, so calling it again drops the earlier set.
    override fun setCallbacks(
        doRelogin: () -> Unit,
        doReconnect: () -> Unit,
        doContactStatus: (Boolean, Contact) -> Unit,
        doChannelUsersChanged: (Channel) -> Unit,
        doChannelSubscribeStarted: (Contact?) -> Unit,
        doProcessProfiles: (List<Profile>?, List<Profile>?, Boolean, String?) -> Unit,
        doContactPublicKeyChanged: (Contact, Boolean) -> Unit
    ) {
        this.doRelogin = doRelogin
        this.doReconnect = doReconnect
        this.doContactStatus = doContactStatus
        this.doChannelUsersChanged = doChannelUsersChanged
        this.doChannelSubscribeStarted = doChannelSubscribeStarted
        this.doProcessProfiles = doProcessProfiles
        this.doContactPublicKeyChanged = doContactPublicKeyChanged
    }

    override fun setHistory(list: HistoryList?) {
        this.history = list
    }

    override fun setNetworkStatus(value: Int) {
        // Values below 1 fall back to 60000 ms: for example, 0 or -5 stores 60000, while 30000 is
        // kept as given. offlineMessageDuration reports the stored value.
        this.offlineMessageDurationMs = if (value < 1) 60000 else value
        this.logger.logDebug("Offline message duration is " + this.offlineMessageDurationMs + " ms")
    }

    override val version: Int
        get() = this.loginServerConnectorProvider.get().getVersion()

    override fun disconnect() {
        // Stops the same Server instance that udpTransport exposes.
        this.serverProvider.get().stop()
    }

    /**
     * Forgets the session: its key, token and supernodes.
     */
    override fun clearState() {
        // Because updateSupernodes runs with an empty list, activeSupernode and
        // currentSupernodeAddress become null and supernodeList becomes empty.
        renewSessionKey()
        this.token = null
        updateSupernodes(emptyList())
    }

    override fun setRetryCount(count: Int) {
        // Stored in mode and read back unchanged by retryCount.
        this.mode = count
    }

    override fun setToken(token: String?) {
        this.token = token
    }

    override fun updateSupernodes(value: List<ServerAddress>) {
        // The input is copied so that later changes to the caller's list do not reach the stored
        // one.
        val latest = ArrayList<ServerAddress>()
        latest.addAll(value)
        this.profiles = latest
        // Reset first so that an address preferred by an earlier call does not survive when the
        // new list has none.
        this.preferredProfile = null
        // A supernode with priority 30 is preferred; otherwise the last one in the list is used
        for (address in value) {
            if (address.priority == 30) {
                this.preferredProfile = address
                break
            }
        }
        // Example: priorities [10, 30, 20] make the second entry both preferred and default. [10,
        // 20] leave preferred null and make the entry with 20 the default, and an empty list
        // leaves both null.
        this.defaultProfile = this.currentSupernodeAddress
        if (this.defaultProfile == null) {
            this.defaultProfile = value.lastOrNull()
        }
    }

    override fun handleChannelUsers(channel: Channel) {
        // Forwarded to the doChannelUsersChanged handler.
        if (this.doChannelUsersChanged != null) {
            this.doChannelUsersChanged!!.invoke(channel)
        }
    }

    override fun notifyContact(urgent: Boolean, contact: Contact) {
        // Forwarded to doContactStatus with the arguments in the same order, urgent first, then
        // contact.
        if (this.doContactStatus != null) {
            this.doContactStatus!!.invoke(urgent, contact)
        }
    }

    override fun processProfiles(
        profiles: List<Profile>?,
        missing: List<Profile>?,
        fromCache: Boolean,
        network: String?
    ) {
        // Passes all four arguments through to doProcessProfiles in the same order.
        if (this.doProcessProfiles != null) {
            this.doProcessProfiles!!.invoke(profiles, missing, fromCache, network)
        }
    }

    override val isCallActive: Boolean
        get() {
            // Asks the NetworkManager singleton on each read; nothing about calls is tracked here.
            return NetworkManager.getInstance().isCallActive()
        }

    override val isOnline: Boolean
        get() {
            // Read from the config entry named online, with false given as the entry's default.
            return this.configProvider.get().entry("online", false).value
        }

    override val isTlsEnabled: Boolean
        get() {
            // Takes its value from the USE_AUTH_TOKENS debug flag, and the non-null assertion
            // throws if that flag yields null.
            return (DebugFlags.USE_AUTH_TOKENS.get() as Boolean?)!!
        }

    override val recents: Recents
        get() {
            return this.recentsProvider.get()
        }

    override val retryCount: Int
        get() {
            return this.mode
        }

    override val rsaKeyPair: RsaKeyPair?
        get() {
            return this.account.keyPair
        }

    override val pttBus: PttBus
        get() {
            return this.pttBusProvider.get()
        }

    override val signInManager: SignInManager
        get() {
            return this.signInManagerProvider.get()
        }

    override val supernodes: Supernodes
        get() {
            return this.supernodesProvider.get()
        }

    override val udpTransport: Server
        get() {
            return this.serverProvider.get()
        }

    // Taken from the current account's capabilities on each read, so it follows account switches
    // without being stored.
    override val serverFlags: Long
        get() = this.account.capabilities

    override val connectionCookie: String?
        get() = CoreServices.getLoginSession()?.getLogonCookie()

    // The connection is left in an unknown state, so it is made anew.
    override fun handleUnexpectedError() {
        reconnect()
    }

    override val qualityOfService: QualityOfService
        get() {
            return this.qosProvider.get()
        }

    // Not persisted; renewSessionKey and clearState replace it.
    private var sessionKey: String = ""

    // Backing field for retryCount, as the name does not suggest.
    private var mode: Int = 0

    // The initial value matches the fallback that setNetworkStatus uses.
    private var offlineMessageDurationMs: Int = 60000

    private var token: String? = null

    // Set only by updateSupernodes to the first address whose priority is 30, or null.
    private var preferredProfile: ServerAddress? = null

    // Set only by updateSupernodes to the preferred address, else the last address, else null.
    private var defaultProfile: ServerAddress? = null

    private var history: HistoryList? = null

    override val protocolParserProvider: Provider<ProtocolParser> get() {
        return this.protocolParserFactory
    }

    // Falls back to a generated id stored in the config when the platform provides no device id
    private val softDeviceId = lazy {
        // Because of emptyToNull, an empty platform id is treated like a missing one.
        val deviceId = TextUtils2.emptyToNull(StringUtils.getDeviceId(this.appContext)) as String?
        if (deviceId == null) {
            this.logger.logDebug("Using soft device id")
            val config = this.configProvider.get()
            // A previously generated id under the config key did is reused, so the value stays the
            // same for every instance that shares this config.
            var generatedId = TextUtils2.emptyToNull(config.getString("did")) as String?
            if (generatedId == null) {
                this.logger.logDebug("Generating soft device id")
                generatedId = this.cryptoProvider.get().randomId()
                config.setString("did", generatedId)
            }
            return@lazy generatedId
        }
        deviceId
    }

    // updateSupernodes replaces it wholesale, and supernodeList copies it out.
    private var profiles: List<ServerAddress> = emptyList()

    // Handlers installed by setCallbacks. Each stays null until then, which is what the relay
    // methods check.
    private var doRelogin: (() -> Unit)? = null
    private var doReconnect: (() -> Unit)? = null

    private var doContactStatus: ((Boolean, Contact) -> Unit)? = null

    private var doChannelUsersChanged: ((Channel) -> Unit)? = null

    private var doChannelSubscribeStarted: ((Contact?) -> Unit)? = null

    private var doProcessProfiles: ((List<Profile>?, List<Profile>?, Boolean, String?) -> Unit)? =
        null

    private var doContactPublicKeyChanged: ((Contact, Boolean) -> Unit)? = null
}
