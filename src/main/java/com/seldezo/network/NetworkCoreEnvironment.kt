package com.seldezo.network

import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.contacts.Adhocs
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.profiles.PersistingProfileCache
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.ServerAddress
import com.seldezo.core.SignInManager
import com.seldezo.crypto.Crypto
import com.seldezo.crypto.RsaKeyPair
import com.seldezo.history.HistoryList
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.notifications.NotificationEventManager
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents

import javax.inject.Provider

import kotlin.Unit

interface NetworkCoreEnvironment {
    val accountName: String
    val networkName : String?
    val account : Account?
    fun getToken(): String?
    fun setToken(token: String?)
    val powerManager: PowerManager
    val deviceId: String?
    val udpTransport: Server
    /** The session server of the signed-in account (the transport that carries its packets). */
    fun getServer(): Server = udpTransport

    val supernodeList: List<ServerAddress>?
    val dialogueCore: NetworkDialogueCore
    /**
     * dialogueCore is always present, while backupDialogueCore may be null and needs a check
     * before use.
     */
    val backupDialogueCore: NetworkDialogueCore?
    val supernodes: Supernodes
    val messageManager: MessageManager
    val isCallActive: Boolean
    
    val isOnline: Boolean
    val qualityOfService: QualityOfService

    val crypto: Crypto
    val rsaKeyPair: RsaKeyPair?

    val dispatch: Dispatch
    val accounts: Accounts
    /**
     * currentSupernodeAddress holds only a preferred node; activeSupernode falls back to the last
     * address.
     */
    val currentSupernodeAddress: ServerAddress?
    val activeSupernode: ServerAddress?
    val signInManager: SignInManager

    fun notifyContact(urgent: Boolean, contact: Contact)
    fun updateSupernodes(supernodes: List<ServerAddress>)
    fun disconnect()
    fun reconnect()
    fun clearState()


    /**
     * The Provider itself may be null. Under javax.inject, each get() may hand out a new or a
     * shared ProtocolParser.
     */
    val protocolParserProvider: Provider<ProtocolParser>?
    
    val contactManager: ContactManager
    fun getHistory(): HistoryList?

    val loginServerConnector : LoginServerConnector

    val serverHost: String?
    val networkPort: Int
    val retryCount: Int
    val isTlsEnabled: Boolean

    val adhocs: Adhocs?
    val version : Int
    val language: String?
    val lastUpdateTime : Long
    val logger : Logger
    /** Flags of this client that the supernode subscription sends ("sf"). */
    val serverFlags: Long
    /** Cookie of the last sign-in, handed back to the supernode. */
    val connectionCookie: String?
    /** Called after a dialogue failed in an unexpected way. */
    fun handleUnexpectedError()

    /**
     * Function0 to Function4 are the same types as Kotlin lambdas. processProfiles takes the same
     * four arguments as the processProfiles member below.
     */
    fun setCallbacks(
            reLogin: Function0<Unit>,
            reconnectAndLogin: Function0<Unit>,
            handle: Function2<Boolean, Contact, Unit>,
            usersChanged: Function1<Channel, Unit>,
            subscribeStarted: Function1<Contact?, Unit>,
            processProfiles: Function4<List<Profile>?, List<Profile>?, Boolean, String?, Unit>,
            publicKeyChanged: Function2<Contact, Boolean, Unit>)

    /**
     * history is read-only here; it can only be replaced through setHistory, which accepts null.
     */
    fun setHistory(history: HistoryList?)
    fun setContactAvailable(contact: Contact, available: Boolean)
    fun setNetworkStatus(status: Int)

    val recents: Recents
    val pttBus: PttBus
    val messageEnvironment: MessageEnvironment
    val notificationEvents : NotificationEventManager
    val profileCache: PersistingProfileCache?

    fun processProfiles(profiles: List<Profile>?, missing: List<Profile>?, fromCache: Boolean, network: String?)

    fun handleChannelUsers(channel: Channel)
    fun handleContact(contact: Contact?)

    val offlineMessageDuration: Int
    fun setRetryCount(count: Int)
    fun relogin()
    fun renewSessionKey()

    /**
     * The id of the session, [accountName], which each sign-in renews: work captured under one id
     * is dropped once the id differs.
     */
    fun getAccountId(): String = accountName
    fun getSessionId(): String = accountName
    /** The signed-in user's name. */
    fun getUsername(): String? = account?.username
    /** [notifyContact], under the name the adhoc handler uses. */
    fun updateContact(urgent: Boolean, contact: Contact) = notifyContact(urgent, contact)
    /** The longest audio, in milliseconds, that may still go out as an offline message. */
    fun getMaxOfflineDuration(): Int = offlineMessageDuration
}
