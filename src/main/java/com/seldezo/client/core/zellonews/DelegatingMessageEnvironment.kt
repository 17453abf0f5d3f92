package com.seldezo.client.core.zellonews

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
    // isSignedIn and isLoggedIn are delegated separately, so do not assume they return the same
    // value.
    override fun isSignedIn(): Boolean {
        return internalEnvironment.isSignedIn()
    }

    // isConnected and isOnline are forwarded separately as two distinct queries.
    override fun isConnected(): Boolean {
        return internalEnvironment.isConnected()
    }

    override fun isMuted(): Boolean {
        return internalEnvironment.isMuted()
    }

    override fun isLocked(): Boolean {
        return internalEnvironment.isLocked()
    }

    override fun isShowingHistory(): Boolean {
        return internalEnvironment.isShowingHistory()
    }

    override fun getAlertCount(): Int {
        return internalEnvironment.getAlertCount()
    }

    // Writes through to the wrapped environment and is shared with everything else that uses it.
    override fun setUserName(name: String?) {
        internalEnvironment.setUserName(name)
    }

    override fun isPaused(): Boolean {
        return internalEnvironment.isPaused()
    }

    override fun isAlertActive(): Boolean {
        return internalEnvironment.isAlertActive()
    }

    override fun isSending(): Boolean {
        return internalEnvironment.isSending()
    }

    override fun getEncryptionKey(): AesKey? {
        return internalEnvironment.getEncryptionKey()
    }

    override fun isRecording(): Boolean {
        return internalEnvironment.isRecording()
    }

    override fun getConfig(): Config {
        return internalEnvironment.config
    }

    override fun getRecents(): Recents {
        return internalEnvironment.recents
    }

    override fun getPttBus(): PttBus {
        return internalEnvironment.getPttBus()
    }

    override fun getMaxLength(): Int {
        return internalEnvironment.getMaxLength()
    }

    override fun getUserName(): String {
        return internalEnvironment.getUserName()
    }

    override fun getLogger(): Logger {
        return internalEnvironment.logger
    }

    override fun getSelectedContact(): SelectedContact {
        return internalEnvironment.getSelectedContact()
    }

    // Passes the Lazy on without resolving it, so the command runner is still created only when
    // first read.
    override fun getCommandRunner(): Lazy<CommandRunner> {
        return internalEnvironment.getCommandRunner()
    }

    override fun getCrypto(): Crypto {
        return internalEnvironment.crypto
    }

    override fun getAlerter(): Alerter {
        return internalEnvironment.alerter
    }

    override fun isTalking(): Boolean {
        return internalEnvironment.isTalking()
    }

    override fun getContactList(): ContactList {
        return internalEnvironment.contactList
    }

    override fun isReady(): Boolean {
        return internalEnvironment.isReady()
    }

    override fun isForeground(): Boolean {
        return internalEnvironment.isForeground()
    }

    override fun getWidth(): Int {
        return internalEnvironment.getWidth()
    }

    override fun getHeight(): Int {
        return internalEnvironment.getHeight()
    }

    override fun getHistoryList(): HistoryList {
        return internalEnvironment.historyList
    }

    override fun isLandscape(): Boolean {
        return internalEnvironment.isLandscape()
    }

    // Always false, whatever the wrapped environment's restrictions say. Together with
    // getAnalytics, this is the only place the wrapper changes behaviour.
    override fun shouldBlockMessage(message: Message): Boolean {
        return false
    }

    override fun getSignInWorkflowFactory(): SignInWorkflowFactory {
        return internalEnvironment.getSignInWorkflowFactory()
    }

    override fun getSessionId(): String {
        return internalEnvironment.sessionKey
    }

    // Writes through because the wrapper keeps no state of its own. A session id set here is seen
    // by every user of the wrapped environment.
    override fun setSessionId(s: String?) {
        internalEnvironment.setSessionId(s)
    }

    override fun getMinLength(): Int {
        return internalEnvironment.getMinLength()
    }

    override fun startRecording() {
        internalEnvironment.startRecording()
    }

    // Still delegated, so the wrapped environment's restriction status is reported even though
    // shouldBlockMessage here never blocks. Callers that check both can get different answers.
    override fun evaluateMessage(message: Message): IncomingMessageRestriction.RestrictionStatus {
        return internalEnvironment.evaluateMessage(message)
    }

    // Uses whatever queue the wrapped environment posts to; the wrapper adds no scheduling of its
    // own.
    override fun post(runnable: Runnable) {
        internalEnvironment.post(runnable)
    }

    override fun isLoggedIn(): Boolean {
        return internalEnvironment.isLoggedIn()
    }

    override fun isOnline(): Boolean {
        return internalEnvironment.isOnline()
    }

    override fun getCallAlertFilter(): CallAlertFilter {
        return internalEnvironment.getCallAlertFilter()
    }

    // Returns a new no-op controller on every call. Events logged through this environment never
    // reach the wrapped environment's analytics.
    override fun getAnalytics(): AnalyticsController {
        return AnalyticsController.Default()
    }

    override fun getPlugInMessages(): PlugInMessages {
        return internalEnvironment.plugInMessages
    }

    override fun onContactSourced(contact: Contact, source: ContactSource) {
        internalEnvironment.onContactSourced(contact, source)
    }

    override fun stopRecording() {
        internalEnvironment.stopRecording()
    }

    override fun getOnlineStateTracker(): OnlineStateTracker {
        return internalEnvironment.getOnlineStateTracker()
    }

    override fun getSelectedName(): String {
        return internalEnvironment.getSelectedName()
    }

    // Items go into the wrapped environment's history, which is the same list getHistoryList
    // returns.
    override fun addHistoryItem(
        contact: Contact,
        item: HistoryItem?,
        type: Int,
        sid: String?,
        hid: String?,
        retrying: Boolean
    ) {
        internalEnvironment.addHistoryItem(contact, item, type, sid, hid, retrying)
    }

    // Passed through unchanged. This wrapper does not intercept parsed input, so its
    // shouldBlockMessage override only matters where callers query this wrapper.
    override fun handlePipeCommand(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String) {
        internalEnvironment.handlePipeCommand(fromPipe, parser, json, command)
    }

    // Returns the wrapped environment's own mutable list. Adding or removing entries here changes
    // the restrictions of the wrapped environment too.
    override fun getRestrictions(): MutableList<MessageRestriction> {
        return internalEnvironment.getRestrictions()
    }

    override fun sendLocationEvent(
        contact: Contact,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        emergencyId: String?,
        events: LocationEvents?
    ) {
        internalEnvironment.sendLocationEvent(contact, latitude, longitude, reverseGeocodedLocation, accuracy,
            emergencyId, events)
    }

    // The send goes out through the wrapped environment. Only the analytics controller obtained
    // from getAnalytics here is replaced.
    override fun sendTextMessage(contact: Contact, message: String?, events: TextMessageEvents?) {
        internalEnvironment.sendTextMessage(contact, message, events)
    }

    override fun buildMessage(
        json: JSONObject,
        contact: Contact,
        author: ChannelUser?,
        fromSupernode: Boolean,
        emergency: Emergency
    ): String {
        return internalEnvironment.buildMessage(json, contact, author, fromSupernode, emergency)
    }

    override fun setContactSource(contact: Contact, source: ButtonSource) {
        internalEnvironment.setContactSource(contact, source)
    }

    override fun playChannelText(
        channel: Channel,
        text: String?,
        emergencyId: String?,
        source: ButtonSource?,
    ) {
        internalEnvironment.playChannelText(channel, text, emergencyId, source)
    }

    override fun getTalkScreen(): ImageSizeLimits {
        return internalEnvironment.getTalkScreen()
    }

    override fun addPicture(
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
        internalEnvironment.addPicture(contact, smallImageBytes, largeImageBytes, source, timeTaken, imageIndex,
            totalImages, contentType, subchannel, channelUser)
    }

    override fun setUserGain(username: String, gain: Int) {
        internalEnvironment.setUserGain(username, gain)
    }

    // Registered on the wrapped environment, so the restriction also applies to every other user
    // of that environment, not only to this wrapper.
    override fun addOutgoingRestriction(restriction: OutgoingMessageRestriction) {
        internalEnvironment.addOutgoingRestriction(restriction)
    }

    override fun getChannelKey(channel: Channel?): String {
        return internalEnvironment.getChannelKey(channel)
    }

    override fun handlePipeMessage(
        fromPipe: Boolean,
        parser: ProtocolParser,
        json: JSONObject,
        command: String
    ) {
        internalEnvironment.handlePipeMessage(fromPipe, parser, json, command)
    }

    override fun isAvailableFor(
        contact: Contact,
        skipOfflineModeCheck: Boolean
    ): Boolean {
        return internalEnvironment.isAvailableFor(contact, skipOfflineModeCheck)
    }

    // The key lives in the wrapped environment, so setting or clearing it here changes it for all
    // its users.
    override fun setEncryptionKey(key: AesKey?) {
        internalEnvironment.setEncryptionKey(key)
    }

    override fun getUserCount(username: String): Int {
        return internalEnvironment.getUserCount(username)
    }

    // Each status variant forwards one-to-one to the method of the same name. None is folded into
    // setStatus here.
    override fun setStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        internalEnvironment.setStatus(id, status, retrying, error)
    }

    override fun setRetryStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        internalEnvironment.setRetryStatus(id, status, retrying, error)
    }

    override fun setFailedStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        internalEnvironment.setFailedStatus(id, status, retrying, error)
    }

    override fun setPendingStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        internalEnvironment.setPendingStatus(id, status, retrying, error)
    }

    override fun setSentStatus(id: String?, status: String, retrying: Boolean, error: Boolean) {
        internalEnvironment.setSentStatus(id, status, retrying, error)
    }

    // Stored on the wrapped environment like outgoing restrictions. It can change what
    // evaluateMessage returns but never makes shouldBlockMessage here return true.
    override fun addIncomingRestriction(restriction: IncomingMessageRestriction) {
        internalEnvironment.addIncomingRestriction(restriction)
    }

    override fun isAudioEnabled(): Boolean {
        return internalEnvironment.isAudioEnabled()
    }

    override fun isBackground(): Boolean {
        return internalEnvironment.isBackground()
    }

    // Parser handling is fully delegated, and the wrapper's own overrides are not consulted on
    // this path.
    override fun handleParser(fromPipe: Boolean, parser: ProtocolParser): Boolean {
        return internalEnvironment.handleParser(fromPipe, parser)
    }

    override fun getCount(channel: Boolean): Int {
        return internalEnvironment.getCount(channel)
    }

    override fun removeContact(user: Contact?) {
        internalEnvironment.removeContact(user)
    }

    // Commands use the wrapped environment's connection, and the result is returned unchanged.
    override fun sendCommandJson(command: String, json: JSONObject?): Boolean {
        return internalEnvironment.sendCommandJson(command, json)
    }

    override fun parseChannel(
        fromPipe: Boolean,
        parser: ProtocolParser,
        json: JSONObject,
        tag: String,
        signatureValid: ActionResult
    ): Channel {
        return internalEnvironment.parseChannel(fromPipe, parser, json, tag, signatureValid)
    }

    override fun handleError(
        subject: Contact,
        error: String?,
        json: JSONObject?,
        retrying: Boolean,
        command: String?
    ): Boolean {
        return internalEnvironment.handleError(subject, error, json, retrying, command)
    }

    override fun hasName(name: String?): Boolean {
        return internalEnvironment.hasName(name)
    }

    override fun sendCallAlert(
        user: User,
        message: String?,
        events: CallAlertEvents?,
        saveRecent: Boolean
    ) {
        internalEnvironment.sendCallAlert(user, message, events, saveRecent)
    }

    override fun sendCommand(command: String, reason: String?): Boolean {
        return internalEnvironment.sendCommand(command, reason)
    }

    override fun applyAudioEvents(
        contact: Contact,
        forceOffline: Boolean,
        events: AudioMessagesEnabledEvents
    ) {
        internalEnvironment.applyAudioEvents(contact, forceOffline, events)
    }

    override fun setTypedStatus(
        type: Int,
        id: String?,
        status: String,
        retrying: Boolean,
        error: Boolean
    ) {
        internalEnvironment.setTypedStatus(type, id, status, retrying, error)
    }

    override fun playChannelAlert(
        channel: Channel,
        message: String?,
        level: Int,
        events: CallAlertEvents?,
        source: ButtonSource?,
    ) {
        internalEnvironment.playChannelAlert(channel, message, level, events, source)
    }

    override fun isSignInAllowed(userAttempted: Boolean): Boolean {
        return internalEnvironment.isSignInAllowed(userAttempted)
    }

    // Built by the wrapped environment, so the returned alert carries its dependencies rather than
    // this wrapper's.
    override fun createChannelAlert(
        contact: Contact,
        message: String?,
        level: Int,
        emergencyId: String?,
        uumid: String
    ): NetworkChannelAlert {
        return internalEnvironment.createChannelAlert(contact, message, level, emergencyId, uumid)
    }

    // Dialogue creation is delegated. The no-op analytics above applies only to callers that use
    // getAnalytics on this wrapper.
    override fun createEmergencyDialogue(
        channel: Contact,
        emergencyId: String,
        start: Boolean
    ): NetworkDialogue {
        return internalEnvironment.createEmergencyDialogue(channel, emergencyId, start)
    }

    override fun createChannelText(
        channel: Channel,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String
    ): NetworkChannelTextMessage {
        return internalEnvironment.createChannelText(channel, message, historyId, timestamp, uumid)
    }

    override fun createPictureSend(
        contact: Contact,
        serverAddresses: Array<out String>?,
        serverId: String?,
        source: String?,
        timeSent: Long,
        timeTaken: Long,
        contentType: String?,
        subchannel: String?,
        channelUser: String?,
        uumid: String?
    ): NetworkPictureSend {
        return internalEnvironment.createPictureSend(contact, serverAddresses, serverId, source, timeSent, timeTaken,
            contentType, subchannel, channelUser, uumid)
    }

    override fun createPictureUpload(
        imageBytes: ByteArray?,
        contentType: String?,
        serverAddresses: Array<out String>?,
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
        return internalEnvironment.createCallAlert(contact, message, historyId, timestamp, uumid, retrying)
    }

    override fun createUserText(
        user: User,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String?,
        retrying: Boolean
    ): NetworkUserTextMessage {
        return internalEnvironment.createUserText(user, message, historyId, timestamp, uumid, retrying)
    }
}
