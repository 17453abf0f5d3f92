/*
 * Wraps another MessageEnvironment and forwards nearly every property and method to it unchanged,
 * so callers can pass this wrapper wherever an environment is expected. There are two exceptions:
 * isSendable answers true for every message, and analytics hands out a new
 * AnalyticsController.Default instead of the wrapped controller. The wrapper holds nothing but the
 * reference to the wrapped environment. Every read is therefore live, and every write (user name,
 * encryption key, restrictions, selected contact, gains) lands in the wrapped environment, where
 * its other holders see it too. The wrapper itself imposes no call order; any ordering rules come
 * from the environment it wraps.
 */
package com.seldezo.client.core.zellonews

import com.seldezo.accounts.AccountSettings
import com.seldezo.analytics.AnalyticsController
import com.seldezo.config.Config
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.SelectedContact
import com.seldezo.contacts.User
import com.seldezo.core.Alerter
import com.seldezo.core.CallAlertFilter
import com.seldezo.core.CommandRunner
import com.seldezo.core.ContactSource
import com.seldezo.core.Logger
import com.seldezo.core.OnlineStateTracker
import com.seldezo.core.session.SignInWorkflowFactory
import com.seldezo.crypto.AesKey
import com.seldezo.crypto.Crypto
import com.seldezo.emergency.Emergency
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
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
import com.seldezo.messages.restrictions.MessageRestriction
import com.seldezo.messages.restrictions.OutgoingMessageRestriction
import com.seldezo.network.NetworkDialogue
import com.seldezo.network.ProtocolParser
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.plugins.PlugInMessages
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.ui.ImageSizeLimits
import com.seldezo.util.ActionResult
import dagger.Lazy
import org.json.JSONObject

/**
 * Delegates message environment functions to another environment, except that no message
 * is blocked and a no-op analytics controller is returned.
 *
 * @param internalEnvironment Message environment to delegate to.
 */
class DelegatingMessageEnvironment(
    private val internalEnvironment: MessageEnvironment) : MessageEnvironment
{
    // isSignedIn and isAccountActive are delegated separately, so do not assume they return the same
    // value.
    override val isSignedIn: Boolean
        get() {
            return internalEnvironment.isSignedIn
        }

    // Each online and connection flag (isChannelOnline, isConnected, isConnecting, isOnline,
    // isOnlineStateReady) is asked of the wrapped environment on its own, so two flags read one
    // after the other can disagree if its state changes between the reads.
    override val isChannelOnline: Boolean
        get() {
            return internalEnvironment.isChannelOnline
        }

    override val isConnected: Boolean
        get() {
            return internalEnvironment.isConnected
        }

    override val isMuted: Boolean
        get() {
            return internalEnvironment.isMuted
        }

    override val isLocked: Boolean
        get() {
            return internalEnvironment.isLocked
        }

    override val isShowingTalkScreen: Boolean
        get() {
            return internalEnvironment.isShowingTalkScreen
        }

    // The length limits (maxAlertLength, getMaxLength, maxTextLength, minLength) each forward to
    // the member of the same name. None is mapped onto another, and isSendable here does not check
    // a message against any of them.
    override val maxAlertLength: Int
        get() {
            return internalEnvironment.maxAlertLength
        }

    // The only var property here. The setter writes straight to the wrapped environment, so the
    // new name is what every holder of that environment reads back. It is separate from username
    // and signInUsername, which forward to their own counterparts.
    override var userName: String
        get() {
            return internalEnvironment.userName
        }
        set(name) {
            internalEnvironment.userName = name
        }

    override val isPaused: Boolean
        get() {
            return internalEnvironment.isPaused
        }

    override val alertsEnabled: Boolean
        get() {
            return internalEnvironment.alertsEnabled
        }

    override val isSending: Boolean
        get() {
            return internalEnvironment.isSending
        }

    // The wrapper keeps no copy of the key. Reads and setEncryptionKey both go to the wrapped
    // environment, and a null key passes through in both directions.
    override val encryptionKey: AesKey?
        get() {
            return internalEnvironment.encryptionKey
        }

    override val isRecording: Boolean
        get() {
            return internalEnvironment.isRecording
        }

    override val config: Config
        get() {
            return internalEnvironment.config
        }

    override val recents: Recents
        get() {
            return internalEnvironment.recents
        }

    override val pttBus: PttBus
        get() {
            // The same bus object the wrapped environment returns, so anything posted or
            // subscribed through it is shared with that environment.
            return internalEnvironment.pttBus
        }

    override fun getMaxLength(): Int {
        return internalEnvironment.getMaxLength()
    }

    override val username: String
        get() {
            return internalEnvironment.username
        }

    override val logger: Logger
        get() {
            return internalEnvironment.logger
        }

    override val selectedContact: SelectedContact
        get() {
            return internalEnvironment.selectedContact
        }

    // The wrapper returns the wrapped environment's Lazy itself and never calls get on it. Because
    // a dagger Lazy yields the same instance on every get, callers of the wrapper and of the
    // wrapped environment share one CommandRunner.
    override val commandRunner: Lazy<CommandRunner>
        get() {
            return internalEnvironment.commandRunner
        }

    override val crypto: Crypto
        get() {
            return internalEnvironment.crypto
        }

    override val alerter: Alerter
        get() {
            return internalEnvironment.alerter
        }

    override val isConnecting: Boolean
        get() {
            return internalEnvironment.isConnecting
        }

    // Returned without copying, so edits to the list through the wrapper show up in the wrapped
    // environment as well.
    override val contactList: ContactList
        get() {
            return internalEnvironment.contactList
        }

    override val isOnlineStateReady: Boolean
        get() {
            return internalEnvironment.isOnlineStateReady
        }

    override val isOnlineStateStale: Boolean
        get() {
            return internalEnvironment.isOnlineStateStale
        }

    override val isSigningIn: Boolean
        get() {
            return internalEnvironment.isSigningIn
        }

    override val maxTextLength: Int
        get() {
            return internalEnvironment.maxTextLength
        }

    override val maxPictureCount: Int
        get() {
            return internalEnvironment.maxPictureCount
        }

    override val historyList: HistoryList
        get() {
            return internalEnvironment.historyList
        }

    override val isSignInPending: Boolean
        get() {
            return internalEnvironment.isSignInPending
        }

    // Always true, whatever the wrapped environment's restrictions say. Together with
    // analytics, this is the only place the wrapper changes behaviour.
    override fun isSendable(message: Message): Boolean {
        return true
    }

    override fun createSignInWorkflowFactory(): SignInWorkflowFactory {
        // Each call asks the wrapped environment for a factory. The wrapper adds no caching, so
        // whether two calls share an object is up to the wrapped environment.
        return internalEnvironment.createSignInWorkflowFactory()
    }

    override val sessionKey: String
        get() {
            return internalEnvironment.sessionKey
        }

    // Writes through because the wrapper keeps no state of its own. A contact refreshed here is
    // refreshed for every user of the wrapped environment.
    override fun refreshContact(name: String?) {
        internalEnvironment.refreshContact(name)
    }

    override val minLength: Int
        get() {
            return internalEnvironment.minLength
        }

    override fun startRecording() {
        internalEnvironment.startRecording()
    }

    // Still delegated, so the wrapped environment's restriction status is reported even though
    // isSendable here never blocks. Callers that check both can get different answers.
    override fun checkRestriction(message: Message): IncomingMessageRestriction.RestrictionStatus {
        return internalEnvironment.checkRestriction(message)
    }

    // The runnable is handed on as given, null included. Which thread runs it, and what happens on
    // null, are decided by the wrapped environment.
    override fun postToMain(runnable: Runnable?) {
        internalEnvironment.postToMain(runnable)
    }

    override val isAccountActive: Boolean
        get() {
            return internalEnvironment.isAccountActive
        }

    override val isOnline: Boolean
        get() {
            return internalEnvironment.isOnline
        }

    override val callAlertFilter: CallAlertFilter
        get() {
            return internalEnvironment.callAlertFilter
        }

    override val analytics: AnalyticsController
        get() {
            // Each read creates a new Default instance, so two reads never return the same object
            // and neither is the wrapped environment's controller. A caller that needs one stable
            // controller should keep the reference it got.
            return AnalyticsController.Default()
        }

    override val plugInMessages: PlugInMessages
        get() {
            return internalEnvironment.plugInMessages
        }

    override fun setContactSource(contact: Contact, source: ContactSource) {
        // Writes to the wrapped environment. The wrapper does not remember which source a contact
        // was given.
        internalEnvironment.setContactSource(contact, source)
    }

    override fun stopRecording() {
        internalEnvironment.stopRecording()
    }

    override val onlineState: OnlineStateTracker
        get() {
            return internalEnvironment.onlineState
        }

    override val signInUsername: String
        get() {
            return internalEnvironment.signInUsername
        }

    // Items go into the wrapped environment's history, which is the same list historyList
    // returns.
    override fun sendHistoryItem(
        contact: Contact,
        item: HistoryItem?,
        type: Int,
        sid: String?,
        hid: String?,
        retrying: Boolean
    ) {
        internalEnvironment.sendHistoryItem(contact, item, type, sid, hid, retrying)
    }

    // Passed through unchanged. This wrapper does not intercept parsed input, so its
    // isSendable override only matters where callers query this wrapper.
    override fun handleCommand(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String) {
        internalEnvironment.handleCommand(fromPipe, parser, json, command)
    }

    // This is the wrapped environment's list, so restrictions added through addOutgoingRestriction
    // or addIncomingRestriction may appear here. isSendable on this wrapper still ignores them.
    override val restrictions: List<MessageRestriction>
        get() {
            return internalEnvironment.restrictions
        }

    override fun sendLocation(
        contact: Contact,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        emergencyId: String?,
        events: LocationEvents?
    ) {
        // Arguments go through in the interface's order with no checks. Coordinates and accuracy
        // are not range-checked here, and a null emergencyId or geocoded string is passed as is.
        internalEnvironment.sendLocation(contact, latitude, longitude, reverseGeocodedLocation, accuracy,
            emergencyId, events)
    }

    // The send goes out through the wrapped environment. Only the analytics controller obtained
    // from analytics here is replaced.
    override fun sendTextMessage(contact: Contact, message: String?, events: TextMessageEvents?) {
        internalEnvironment.sendTextMessage(contact, message, events)
    }

    override fun buildMessageText(
        json: JSONObject,
        contact: Contact,
        author: ChannelUser?,
        fromSupernode: Boolean,
        emergency: Emergency
    ): String {
        return internalEnvironment.buildMessageText(json, contact, author, fromSupernode, emergency)
    }

    override fun startContact(contact: Contact, source: ButtonSource) {
        internalEnvironment.startContact(contact, source)
    }

    override fun sendChannelText(
        channel: Channel,
        text: String?,
        emergencyId: String?,
        source: ButtonSource?,
    ) {
        // The send is not gated by this wrapper's isSendable. Whether restrictions apply on the
        // way out depends only on the wrapped environment's send path.
        internalEnvironment.sendChannelText(channel, text, emergencyId, source)
    }

    override val talkScreen: ImageSizeLimits
        get() {
            return internalEnvironment.talkScreen
        }

    override fun sendPicture(
        contact: Contact,
        smallImageBytes: ByteArray?,
        largeImageBytes: ByteArray?,
        source: String?,
        timeTaken: Long,
        imageIndex: Int,
        totalImages: Int,
        contentType: String?,
        subchannel: String?,
        channelUser: ChannelUser?
    ) {
        // The argument order has to match the interface exactly. imageIndex and totalImages are
        // both Int, and several neighbours are String?, so swapping two of them would still
        // compile but send wrong values.
        internalEnvironment.sendPicture(contact, smallImageBytes, largeImageBytes, source, timeTaken, imageIndex,
            totalImages, contentType, subchannel, channelUser)
    }

    override fun setUserGain(username: String, gain: Int) {
        // Pairs with getUserGain below. Both forward, so a gain set here is read back from the
        // wrapped environment.
        internalEnvironment.setUserGain(username, gain)
    }

    override fun isUserMuted(username: String?): Boolean {
        return internalEnvironment.isUserMuted(username)
    }

    override fun addOutgoingRestriction(restriction: OutgoingMessageRestriction) {
        // The restriction is stored on the wrapped environment and can change that environment's
        // own sending decisions. It has no effect on this wrapper's isSendable, which stays true.
        internalEnvironment.addOutgoingRestriction(restriction)
    }

    override fun getChannelName(channel: Channel?): String {
        return internalEnvironment.getChannelName(channel)
    }

    override fun processCommand(
        fromPipe: Boolean,
        parser: ProtocolParser,
        json: JSONObject,
        command: String
    ) {
        // Takes the same four arguments as handleCommand but forwards only to processCommand. The
        // wrapper does not route one into the other, so each reaches the wrapped method of its own
        // name.
        internalEnvironment.processCommand(fromPipe, parser, json, command)
    }

    override fun canSendTo(
        contact: Contact,
        skipOfflineModeCheck: Boolean
    ): Boolean {
        // Delegated, so it can return false for a contact even though isSendable here says true.
        // The two are separate checks, and callers get the wrapped environment's answer for this
        // one.
        return internalEnvironment.canSendTo(contact, skipOfflineModeCheck)
    }

    override fun setEncryptionKey(key: AesKey?) {
        // A null key is forwarded unchanged, and nothing is cached here, so encryptionKey reflects
        // whatever the wrapped environment keeps.
        internalEnvironment.setEncryptionKey(key)
    }

    override fun getUserGain(username: String?): Int {
        // username may be null here. That null goes to the wrapped environment, which decides the
        // gain it reports.
        return internalEnvironment.getUserGain(username)
    }

    // Each status variant forwards one-to-one to the method of the same name. None is folded into
    // updateStatus here.
    override fun reportTextStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        internalEnvironment.reportTextStatus(id, status, retrying, error)
    }

    override fun reportImageStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        internalEnvironment.reportImageStatus(id, status, retrying, error)
    }

    override fun reportAlertStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        internalEnvironment.reportAlertStatus(id, status, retrying, error)
    }

    override fun updateStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        // One of two updateStatus overloads. This one has no type argument, and each overload
        // forwards to its matching overload, so no type is supplied or inferred here.
        internalEnvironment.updateStatus(id, status, retrying, error)
    }

    override fun logSkipped(id: String?, status: String, retrying: Boolean, error: Boolean) {
        // Forwarded with the same four values as the status calls above. The wrapper does not
        // record skipped items itself.
        internalEnvironment.logSkipped(id, status, retrying, error)
    }

    // Stored on the wrapped environment like outgoing restrictions. It can change what
    // checkRestriction returns but never makes isSendable here return false.
    override fun addIncomingRestriction(restriction: IncomingMessageRestriction) {
        internalEnvironment.addIncomingRestriction(restriction)
    }

    override val isOfflineMode: Boolean
        get() {
            return internalEnvironment.isOfflineMode
        }

    override val isInBackground: Boolean
        get() {
            return internalEnvironment.isInBackground
        }

    override fun handleProtocolMessage(fromPipe: Boolean, parser: ProtocolParser): Boolean {
        // The Boolean comes back exactly as the wrapped environment returns it. The wrapper does
        // not consume the parser or change the answer.
        return internalEnvironment.handleProtocolMessage(fromPipe, parser)
    }

    override fun getCountFor(channel: Boolean): Int {
        // The flag is passed through as is, so both the true and false counts come from the
        // wrapped environment.
        return internalEnvironment.getCountFor(channel)
    }

    override fun setSelectedContact(user: Contact?) {
        // The selection is stored on the wrapped environment, and a null contact is forwarded as
        // well. The selectedContact property then reads it back from there.
        internalEnvironment.setSelectedContact(user)
    }

    override fun isCommandSupported(command: String, json: JSONObject?): Boolean {
        return internalEnvironment.isCommandSupported(command, json)
    }

    override fun parseChannel(
        fromPipe: Boolean,
        parser: ProtocolParser,
        json: JSONObject,
        tag: String,
        signatureValid: ActionResult
    ): Channel? {
        // A null result from the wrapped environment is returned unchanged. The signatureValid
        // result is handed on without being inspected here.
        return internalEnvironment.parseChannel(fromPipe, parser, json, tag, signatureValid)
    }

    override fun handleSendError(
        subject: Contact,
        error: String?,
        json: JSONObject?,
        retrying: Boolean,
        command: String?
    ): Boolean {
        // Returns the wrapped environment's answer unchanged. Any retry or recovery decision
        // encoded in that Boolean is made there, not here.
        return internalEnvironment.handleSendError(subject, error, json, retrying, command)
    }

    override fun hasName(name: String?): Boolean {
        return internalEnvironment.hasName(name)
    }

    override fun sendUserAlert(
        user: User,
        message: String?,
        events: CallAlertEvents?,
        saveRecent: Boolean
    ) {
        internalEnvironment.sendUserAlert(user, message, events, saveRecent)
    }

    override fun isCommandBlocked(command: String, reason: String?): Boolean {
        // A separate check from isSendable. A command can be reported blocked here even though
        // every message counts as sendable.
        return internalEnvironment.isCommandBlocked(command, reason)
    }

    override fun setAudioMessagesEnabled(
        contact: Contact,
        forceOffline: Boolean,
        events: AudioMessagesEnabledEvents
    ) {
        // The events callback is passed on, so any notification goes through the wrapped
        // environment, not through this wrapper.
        internalEnvironment.setAudioMessagesEnabled(contact, forceOffline, events)
    }

    override fun updateStatus(
        type: Int,
        id: String?,
        status: String,
        retrying: Boolean,
        error: Boolean
    ) {
        // The overload that carries a type. It forwards to the wrapped updateStatus with the same
        // type and is not split into the report calls above.
        internalEnvironment.updateStatus(type, id, status, retrying, error)
    }

    override fun sendChannelAlert(
        channel: Channel,
        message: String?,
        level: Int,
        events: CallAlertEvents?,
        source: ButtonSource?,
    ) {
        // The alert level is not validated here. Both nullable arguments, events and source, pass
        // through as given.
        internalEnvironment.sendChannelAlert(channel, message, level, events, source)
    }

    override fun tryConnect(userAttempted: Boolean): Boolean {
        // userAttempted is passed on unchanged, and the result says whatever the wrapped
        // environment decides about the connection attempt.
        return internalEnvironment.tryConnect(userAttempted)
    }

    override fun createChannelAlert(
        contact: Contact,
        message: String?,
        level: Int,
        emergencyId: String?,
        uumid: String
    ): NetworkChannelAlert {
        // This and the create methods that follow build network objects through the wrapped
        // environment and return them unchanged. The wrapper never alters their fields.
        return internalEnvironment.createChannelAlert(contact, message, level, emergencyId, uumid)
    }

    // Dialogue creation is delegated. The no-op analytics above applies only to callers that use
    // analytics on this wrapper.
    override fun createEmergencyDialogue(
        channel: Contact,
        emergencyId: String,
        start: Boolean
    ): NetworkDialogue {
        return internalEnvironment.createEmergencyDialogue(channel, emergencyId, start)
    }

    override fun createChannelTextMessage(
        channel: Channel,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String
    ): NetworkChannelTextMessage {
        return internalEnvironment.createChannelTextMessage(channel, message, historyId, timestamp, uumid)
    }

    override fun createPictureSend(
        contact: Contact,
        serverAddresses: Array<String>?,
        serverId: String?,
        source: String?,
        timeSent: Long,
        timeTaken: Long,
        contentType: String?,
        subchannel: String?,
        channelUser: String?,
        uumid: String?
    ): NetworkPictureSend {
        // Here channelUser is a String?, unlike the ChannelUser? parameter of sendPicture, so the
        // two methods are not interchangeable argument for argument.
        return internalEnvironment.createPictureSend(contact, serverAddresses, serverId, source, timeSent, timeTaken,
            contentType, subchannel, channelUser, uumid)
    }

    override fun createPictureUpload(
        imageBytes: ByteArray?,
        contentType: String?,
        serverAddresses: Array<String>?,
        serverId: String?
    ): NetworkPictureUpload {
        return internalEnvironment.createPictureUpload(imageBytes, contentType, serverAddresses, serverId)
    }

    override fun createGetEmergencies(channel: Channel): NetworkGetEmergencies {
        return internalEnvironment.createGetEmergencies(channel)
    }

    override fun createSendLocation(
        contact: Contact,
        historyId: String?,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        timestamp: Long,
        emergencyId: String?,
        uumid: String?,
        retry: Boolean
    ): NetworkSendLocation {
        // Ten arguments, several sharing a type (latitude, longitude and accuracy are all Double),
        // so their order must match the interface.
        return internalEnvironment.createSendLocation(contact, historyId, latitude, longitude,
            reverseGeocodedLocation, accuracy, timestamp, emergencyId, uumid, retry)
    }

    override fun createCallAlert(
        contact: Contact,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String?,
        retrying: Boolean
    ): NetworkCallAlert {
        // retrying is passed through as is. Any difference between building a first attempt and a
        // retry is made by the wrapped environment.
        return internalEnvironment.createCallAlert(contact, message, historyId, timestamp, uumid, retrying)
    }

    override fun createUserTextMessage(
        user: User,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String?,
        retrying: Boolean
    ): NetworkUserTextMessage {
        // Mirrors createCallAlert for user text messages. A null message, historyId or uumid is
        // forwarded without defaults.
        return internalEnvironment.createUserTextMessage(user, message, historyId, timestamp, uumid, retrying)
    }

    override val settings: AccountSettings
        get() = internalEnvironment.settings

    override val isHistoryAvailable: Boolean
        get() = internalEnvironment.isHistoryAvailable

    override val jitterBufferMin: Int
        get() = internalEnvironment.jitterBufferMin

    // Read independently of jitterBufferMin. The wrapper does not check that the minimum stays at
    // or below the maximum.
    override val jitterBufferMax: Int
        get() = internalEnvironment.jitterBufferMax

    override fun notifyOffline(name: String?) {
        // A null name is forwarded as is, and the wrapper keeps no record of the offline notice.
        internalEnvironment.notifyOffline(name)
    }
}
