/*
 * Supplies the shared-device core with the services it needs. Most message calls are forwarded
 * unchanged to the wrapped MessageEnvironment, and members it does not override reach that
 * environment through interface delegation. Accounts, language, sign-in, runners, emergencies and
 * adhocs are looked up from CoreServices or ClientHolder at call time. The runner and the profile
 * updater are built lazily on first use, and the profile updater also pulls the network
 * environment from a dagger Lazy. A status updater over the client is created once, at
 * construction.
 */
package com.seldezo.ui.shareddevices

import com.seldezo.accounts.AccountSettings
import com.seldezo.accounts.Accounts
import com.seldezo.client.core.ClientCore
import com.seldezo.client.core.status.ClientStatusUpdater
import com.seldezo.client.core.supernode.SupernodeSubscribeFactory
import com.seldezo.contacts.Adhocs
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.NetworkProfileUpdater
import com.seldezo.contacts.User
import com.seldezo.core.ContactSource
import com.seldezo.core.CoreServices
import com.seldezo.core.SignInManager
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.core.shareddevices.SharedDeviceEnvironment
import com.seldezo.crypto.AesKey
import com.seldezo.emergency.Emergency
import com.seldezo.history.HistoryItem
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.AudioMessagesEnabledEvents
import com.seldezo.messages.CallAlertEvents
import com.seldezo.messages.LocationEvents
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.NetworkCallAlert
import com.seldezo.messages.NetworkChannelAlert
import com.seldezo.messages.NetworkChannelTextMessage
import com.seldezo.messages.NetworkGetEmergencies
import com.seldezo.messages.NetworkPictureSend
import com.seldezo.messages.NetworkPictureUpload
import com.seldezo.messages.NetworkSendLocation
import com.seldezo.messages.NetworkUserTextMessage
import com.seldezo.messages.TextMessageEvents
import com.seldezo.messages.restrictions.IncomingMessageRestriction
import com.seldezo.messages.restrictions.OutgoingMessageRestriction
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.NetworkDialogue
import com.seldezo.network.NetworkSupernodeSubscribeFactory
import com.seldezo.network.ProtocolParser
import com.seldezo.platform.ClientHolder
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.status.LocalStatusUpdater
import com.seldezo.ui.profile.ProfileEnvironmentImpl
import com.seldezo.ui.profile.ProfileUpdater
import com.seldezo.util.ActionResult
import com.seldezo.util.Runner

import dagger.Lazy

import org.json.JSONObject

/**
 * sessionEnvironment is not kept as a property; only the lazy profile-updater initializer in init
 * captures it.
 */
class SharedDeviceEnvironmentImpl(
    private val messageEnvironment: MessageEnvironment,
    sessionEnvironment: SessionEnvironment,
    private val client: ClientCore,
    private val networkEnvironmentProvider: Lazy<NetworkCoreEnvironment>,
) : SharedDeviceEnvironment, MessageEnvironment by messageEnvironment {
    /**
     * Built on the first getProfileUpdater call; Kotlin's default lazy mode synchronizes
     * initialization, so concurrent first calls still produce one updater.
     */
    private val networkProfileUpdaterProvider: kotlin.Lazy<NetworkProfileUpdater>
    override val localStatusUpdater: LocalStatusUpdater
    /**
     * Resolved from CoreServices on the first getRunner call and cached afterwards, unlike
     * getBackgroundRunner, which looks its runner up on every call.
     */
    private val runnerProvider: kotlin.Lazy<Runner>

    init {
        // Created eagerly from the client, so it is available before any other member is used.
        this.localStatusUpdater = ClientStatusUpdater(client)
        // The lambda captures this and sessionEnvironment but runs only on first access, after
        // construction has finished.
        this.networkProfileUpdaterProvider = lazy {
            createProfileModel(
                sessionEnvironment,
                this
            )
        }
        this.runnerProvider = lazy { CoreServices.getRunner() }
    }

    /**
     * Reads the current account on each call, so the settings follow account switches instead of
     * staying tied to the account active at construction.
     */
    override fun getAccountSettings(): AccountSettings =
        CoreServices.getAccounts().current.settings

    override fun getLanguageManager(): LanguageManager =
        CoreServices.getLanguageManager()

    /**
     * This class stores no restrictions itself; registration happens entirely in the wrapped
     * environment.
     */
    override fun addIncomingRestriction(restriction: IncomingMessageRestriction) {
        messageEnvironment.addIncomingRestriction(restriction)
    }

    override fun isSendable(message: Message): Boolean = messageEnvironment.isSendable(message)

    /**
     * Not an override; it exposes the wrapped environment's username under a different name.
     */
    fun getCurrentUserName(): String = messageEnvironment.username

    override fun refreshContact(name: String?) {
        messageEnvironment.refreshContact(name)
    }

    /**
     * Counts as active exactly when the wrapped environment reports being signed in.
     */
    fun isActive(): Boolean = messageEnvironment.isSignedIn

    override fun getRunner(): Runner =
        this.runnerProvider.value

    override fun getSignInManager(): SignInManager =
        CoreServices.getSignInManager()

    /**
     * Returns null when ClientHolder holds no client, because the ?. call yields null instead of
     * throwing.
     */
    override fun getEmergency(): Emergency? =
        ClientHolder.getClient()?.emergency

    /**
     * Looked up from the power manager on every call and never cached here.
     */
    override fun getBackgroundRunner(): Runner =
        CoreServices.getPowerManager().getBackgroundRunner()

    /**
     * The client's connection helper serves as the Adhocs implementation; null when no client is
     * held.
     */
    override fun getAdhocs(): Adhocs? =
        ClientHolder.getClient()?.getConnectionHelper()

    override fun addOutgoingRestriction(restriction: OutgoingMessageRestriction) {
        messageEnvironment.addOutgoingRestriction(restriction)
    }

    override fun reportImageStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        messageEnvironment.reportImageStatus(id, status, retrying, error)
    }

    /**
     * Despite its name this forwards to reportAlertStatus, the same target as the
     * reportAlertStatus override below.
     */
    fun updateChannelAlertStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        messageEnvironment.reportAlertStatus(id, status, retrying, error)
    }

    override fun setContactSource(contact: Contact, source: ContactSource) {
        messageEnvironment.setContactSource(contact, source)
    }

    override fun getChannelName(channel: Channel?): String = messageEnvironment.getChannelName(channel)

    /**
     * Null text is dropped and shows no toast; any non-null text, even an empty one, goes to the
     * UI manager.
     */
    fun notifyText(text: String?) {
        text?.let { CoreServices.getUiManager().showToast(it) }
    }

    /**
     * This overload omits the type argument; the five-argument overload further down forwards its
     * type as well.
     */
    override fun updateStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        messageEnvironment.updateStatus(id, status, retrying, error)
    }

    /**
     * The boolean comes straight from the wrapped environment; this class adds no connection
     * logic.
     */
    override fun tryConnect(userAttempted: Boolean): Boolean = messageEnvironment.tryConnect(userAttempted)

    override fun getCountFor(channel: Boolean): Int = messageEnvironment.getCountFor(channel)

    override fun setAudioMessagesEnabled(contact: Contact, forceOffline: Boolean, events: AudioMessagesEnabledEvents) {
        messageEnvironment.setAudioMessagesEnabled(contact, forceOffline, events)
    }

    override fun getUserGain(username: String?): Int = messageEnvironment.getUserGain(username)

    /**
     * Returns the wrapped environment's verdict unchanged; no restriction is evaluated in this
     * class.
     */
    override fun checkRestriction(message: Message): IncomingMessageRestriction.RestrictionStatus =
        messageEnvironment.checkRestriction(message)

    override fun reportAlertStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        messageEnvironment.reportAlertStatus(id, status, retrying, error)
    }

    /**
     * This and the following create methods build network message objects in the wrapped
     * environment and return them as is.
     */
    override fun createChannelAlert(contact: Contact, message: String?, level: Int, emergencyId: String?, uumid: String): NetworkChannelAlert =
        messageEnvironment.createChannelAlert(contact, message, level, emergencyId, uumid)

    override fun processCommand(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String) {
        messageEnvironment.processCommand(fromPipe, parser, json, command)
    }

    override fun createEmergencyDialogue(channel: Contact, emergencyId: String, start: Boolean): NetworkDialogue =
        messageEnvironment.createEmergencyDialogue(channel, emergencyId, start)

    override fun createChannelTextMessage(channel: Channel, message: String?, historyId: String?, timestamp: Long, uumid: String): NetworkChannelTextMessage =
        messageEnvironment.createChannelTextMessage(channel, message, historyId, timestamp, uumid)

    /**
     * Arguments pass through in declared order; reordering them would silently swap same-typed
     * nullable strings such as source, contentType and subchannel.
     */
    override fun createPictureSend(contact: Contact, serverAddresses: Array<String>?, serverId: String?, source: String?, timeSent: Long, timeTaken: Long, contentType: String?, subchannel: String?, channelUser: String?, uumid: String?): NetworkPictureSend =
        messageEnvironment.createPictureSend(
            contact,
            serverAddresses,
            serverId,
            source,
            timeSent,
            timeTaken,
            contentType,
            subchannel,
            channelUser,
            uumid
        )

    override fun createPictureUpload(imageBytes: ByteArray?, contentType: String?, serverAddresses: Array<String>?, serverId: String?): NetworkPictureUpload =
        messageEnvironment.createPictureUpload(imageBytes, contentType, serverAddresses, serverId)

    override fun createGetEmergencies(channel: Channel): NetworkGetEmergencies =
        messageEnvironment.createGetEmergencies(channel)

    /**
     * Latitude, longitude and accuracy are all Double, so their order must match the wrapped
     * signature exactly or positions would be silently swapped.
     */
    override fun createSendLocation(contact: Contact, historyId: String?, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, timestamp: Long, emergencyId: String?, uumid: String?, retry: Boolean): NetworkSendLocation =
        messageEnvironment.createSendLocation(
            contact,
            historyId,
            latitude,
            longitude,
            reverseGeocodedLocation,
            accuracy,
            timestamp,
            emergencyId,
            uumid,
            retry
        )

    override fun createCallAlert(contact: Contact, message: String?, historyId: String?, timestamp: Long, uumid: String?, retrying: Boolean): NetworkCallAlert =
        messageEnvironment.createCallAlert(contact, message, historyId, timestamp, uumid, retrying)

    override fun createUserTextMessage(user: User, message: String?, historyId: String?, timestamp: Long, uumid: String?, retrying: Boolean): NetworkUserTextMessage =
        messageEnvironment.createUserTextMessage(user, message, historyId, timestamp, uumid, retrying)

    /**
     * skipOfflineModeCheck is passed on untouched; any offline handling happens in the wrapped
     * environment.
     */
    override fun canSendTo(contact: Contact, skipOfflineModeCheck: Boolean): Boolean = messageEnvironment.canSendTo(contact, skipOfflineModeCheck)

    override fun isCommandBlocked(command: String, reason: String?): Boolean = messageEnvironment.isCommandBlocked(command, reason)

    override fun isCommandSupported(command: String, json: JSONObject?): Boolean = messageEnvironment.isCommandSupported(command, json)

    override fun hasName(name: String?): Boolean = messageEnvironment.hasName(name)

    override fun reportTextStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        messageEnvironment.reportTextStatus(id, status, retrying, error)
    }

    /**
     * Carries the extra type argument; apart from that it forwards the same status fields as the
     * four-argument overload.
     */
    override fun updateStatus(type: Int, id: String?, status: String, retrying: Boolean, error: Boolean) {
        messageEnvironment.updateStatus(type, id, status, retrying, error)
    }

    override fun buildMessageText(json: JSONObject, contact: Contact, author: ChannelUser?, fromSupernode: Boolean, emergency: Emergency): String =
        messageEnvironment.buildMessageText(json, contact, author, fromSupernode, emergency)

    override fun setSelectedContact(user: Contact?) {
        messageEnvironment.setSelectedContact(user)
    }

    /**
     * handleCommand and processCommand take identical arguments but forward to different members
     * of the wrapped environment, so they are not interchangeable.
     */
    override fun handleCommand(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String) {
        messageEnvironment.handleCommand(fromPipe, parser, json, command)
    }

    override fun sendHistoryItem(contact: Contact, item: HistoryItem?, type: Int, sid: String?, hid: String?, retrying: Boolean) {
        messageEnvironment.sendHistoryItem(contact, item, type, sid, hid, retrying)
    }

    override fun handleSendError(subject: Contact, error: String?, json: JSONObject?, retrying: Boolean, command: String?): Boolean =
        messageEnvironment.handleSendError(subject, error, json, retrying, command)

    /**
     * Thread choice for the runnable is left to the wrapped environment; this class does not use
     * its own runners here.
     */
    override fun post(runnable: Runnable) {
        messageEnvironment.post(runnable)
    }

    override fun sendChannelAlert(channel: Channel, message: String?, level: Int, events: CallAlertEvents?, source: ButtonSource?) {
        messageEnvironment.sendChannelAlert(channel, message, level, events, source)
    }

    override fun sendChannelText(channel: Channel, text: String?, emergencyId: String?, source: ButtonSource?) {
        messageEnvironment.sendChannelText(channel, text, emergencyId, source)
    }

    /**
     * imageIndex and totalImages go through unchanged; no range check happens at this layer.
     */
    override fun sendPicture(contact: Contact, smallImageBytes: ByteArray?, largeImageBytes: ByteArray?, source: String?, timeTaken: Long, imageIndex: Int, totalImages: Int, contentType: String?, subchannel: String?, channelUser: ChannelUser?) {
        messageEnvironment.sendPicture(contact, smallImageBytes, largeImageBytes, source, timeTaken, imageIndex, totalImages, contentType, subchannel, channelUser)
    }

    override fun sendLocation(contact: Contact, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double, emergencyId: String?, events: LocationEvents?) {
        messageEnvironment.sendLocation(contact, latitude, longitude, reverseGeocodedLocation, accuracy, emergencyId, events)
    }

    override fun startContact(contact: Contact, source: ButtonSource) {
        messageEnvironment.startContact(contact, source)
    }

    override fun sendTextMessage(contact: Contact, message: String?, events: TextMessageEvents?) {
        messageEnvironment.sendTextMessage(contact, message, events)
    }

    override fun sendUserAlert(user: User, message: String?, events: CallAlertEvents?, saveRecent: Boolean) {
        messageEnvironment.sendUserAlert(user, message, events, saveRecent)
    }

    /**
     * The key, which may be null, is handed to the wrapped environment; this class keeps no
     * reference to it.
     */
    override fun setEncryptionKey(key: AesKey?) {
        messageEnvironment.setEncryptionKey(key)
    }

    override fun setUserGain(username: String, gain: Int) {
        messageEnvironment.setUserGain(username, gain)
    }

    override fun parseChannel(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, tag: String, signatureValid: ActionResult): Channel? =
        messageEnvironment.parseChannel(fromPipe, parser, json, tag, signatureValid)

    override fun handleProtocolMessage(fromPipe: Boolean, parser: ProtocolParser): Boolean = messageEnvironment.handleProtocolMessage(fromPipe, parser)

    /**
     * Fetched from CoreServices on every call, matching getAccountSettings.
     */
    override fun getAccounts(): Accounts =
        CoreServices.getAccounts()

    /**
     * The first call runs createProfileModel through the lazy delegate; later calls return that
     * same instance.
     */
    override fun getProfileUpdater(): NetworkProfileUpdater {
        return networkProfileUpdaterProvider.value
    }

    /**
     * Takes the owner explicitly and is invoked from the lazy block with this. Calling get on the
     * dagger Lazy resolves the network environment here, so that dependency is not needed during
     * construction.
     */
    private fun createProfileModel(sessionEnvironment: SessionEnvironment, owner: SharedDeviceEnvironmentImpl): ProfileUpdater {
        val environment = owner.networkEnvironmentProvider.get()
        val profileEnvironment = ProfileEnvironmentImpl(sessionEnvironment, owner.client, environment)
        return ProfileUpdater(profileEnvironment)
    }

    /**
     * A new factory is created on every call, unlike the cached profile updater, though each one
     * wraps the instance the dagger Lazy keeps returning.
     */
    override fun getSupernodeSubscribeFactory(): NetworkSupernodeSubscribeFactory =
        SupernodeSubscribeFactory(networkEnvironmentProvider.get())
}
