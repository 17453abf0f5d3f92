package com.seldezo.client.core.messages

import com.seldezo.accounts.AccountSettings
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.analytics.PttErrorAnalytics
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.core.CallAlertRequest
import com.seldezo.client.core.ChannelTextMessageRequest
import com.seldezo.client.core.EmergenciesRequest
import com.seldezo.client.core.ImageSendRequest
import com.seldezo.client.core.ImageUploadRequest
import com.seldezo.client.core.SendLocationCommand
import com.seldezo.config.Config
import com.seldezo.config.ConfigKeys
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelAutoDisconnect
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactListProvider2
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.SelectedContact
import com.seldezo.contacts.User
import com.seldezo.core.Alerter
import com.seldezo.core.CallAlertFilter
import com.seldezo.core.CoreServices
import com.seldezo.core.ContactSource
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.core.OnlineStateTracker
import com.seldezo.core.Permissions
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.crypto.AesKey
import com.seldezo.crypto.Crypto
import com.seldezo.emergency.Emergency
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.messages.AudioMessagesEnabledEvents
import com.seldezo.messages.AlertMessage
import com.seldezo.messages.CallAlertEvents
import com.seldezo.messages.LocationEvents
import com.seldezo.messages.LocationMessage
import com.seldezo.messages.Message
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.messages.NetworkCallAlert
import com.seldezo.messages.NetworkChannelAlert
import com.seldezo.messages.NetworkChannelTextMessage
import com.seldezo.messages.NetworkGetEmergencies
import com.seldezo.messages.NetworkPictureSend
import com.seldezo.messages.NetworkPictureUpload
import com.seldezo.messages.NetworkSendLocation
import com.seldezo.messages.NetworkUserTextMessage
import com.seldezo.messages.PictureMessage
import com.seldezo.messages.TextMessage
import com.seldezo.messages.TextMessageEvents
import com.seldezo.messages.VoiceMessage
import com.seldezo.messages.restrictions.IncomingMessageRestriction
import com.seldezo.messages.restrictions.MessageRestriction
import com.seldezo.messages.restrictions.OutgoingMessageRestriction
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.NetworkDialogue
import com.seldezo.network.ProtocolMessages
import com.seldezo.network.ProtocolParser
import com.seldezo.plugins.PlugInMessages
import com.seldezo.plugins.PluginRegistry
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.recents.Recents
import com.seldezo.ui.ImageSizeLimits
import com.seldezo.util.ActionResult
import com.seldezo.util.Time
import dagger.Lazy
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * The message environment of the signed-in session: what the message senders and handlers read
 * (history, recents, contacts, keys, limits) and the network commands they send. Session state
 * comes from [sessionEnvironment]; everything else is resolved on first use from its Lazy, so
 * building this creates none of the deferred collaborators.
 */
class MessageEnvironmentImpl @Inject constructor(
    override val config: Config,
    override val crypto: Crypto,
    private val sessionEnvironment: SessionEnvironment,
    private val messageManager: Lazy<MessageManager>,
    private val uiManager: Lazy<UiManager>,
    private val pttBusProvider: Lazy<PttBus>,
    private val networkEnvironment: Lazy<NetworkCoreEnvironment>,
    private val pluginRegistry: Lazy<PluginRegistry>,
    private val permissions: Lazy<Permissions>,
    private val appClosedAnalytics: Lazy<AppClosedAnalytics>,
    private val accounts: Accounts,
    private val time: Time,
    private val contactSelector: Lazy<ContactSelector>,
    private val powerManager: Lazy<PowerManager>,
    private val recentsProvider: Lazy<Recents>,
    private val signInManager: Lazy<SignInManager>,
    private val onlineStateTracker: Lazy<OnlineStateTracker>,
    private val callAlertFilterProvider: Lazy<CallAlertFilter>,
    private val foregroundActivityTracker: Lazy<ForegroundActivityTracker>,
    private val pttButtons: Lazy<PttButtons>,
    private val alerterProvider: Lazy<Alerter>,
    private val analyticsProvider: Lazy<AnalyticsController>,
    private val channelAutoDisconnect: Lazy<ChannelAutoDisconnect>,
    private val emergency: Lazy<Emergency>,
    private val contactManager: Lazy<ContactManager>,
    private val pttErrorAnalytics: PttErrorAnalytics,
) : MessageEnvironment, SessionEnvironment by sessionEnvironment {

    private val incomingRestrictions = CopyOnWriteArrayList<IncomingMessageRestriction>()
    private val outgoingRestrictions = CopyOnWriteArrayList<OutgoingMessageRestriction>()
    private var aesKey: AesKey? = null

    // Sends through this environment; the senders it picks are made on first use.
    private val sender = MessageSender { this }

    /** The author's full name, read each time a command is built so that renames follow. */
    private val authorName = DisplayTextSupplier { accounts.currentAccount?.displayName }

    //region HISTORY
    override val historyList: HistoryList
        get() = networkEnvironment.get().getHistory()!!
    override val recents: Recents
        get() = recentsProvider.get()
    override val isConnected: Boolean
        get() = sessionEnvironment.isOnline && !sessionEnvironment.isConnecting
    override val sessionKey: String
        get() = networkEnvironment.get().connectionCookie.orEmpty()
    //endregion

    //region USER
    override val isPaused: Boolean
        get() = uiManager.get().isInitialized
    override val isMuted: Boolean
        get() = messageManager.get().isMuted
    override var userName: String
        get() = signInManager.get().getUsername()
        set(value) = signInManager.get().setUsername(value)
    override val alerter: Alerter
        get() = alerterProvider.get()
    override val alertsEnabled: Boolean
        get() = config.alertsEnabled().value && !isMuted
    override val callAlertFilter: CallAlertFilter
        get() = callAlertFilterProvider.get()

    override fun getUserGain(username: String?): Int =
        accounts.currentAccount?.settings?.getGain(username, DEFAULT_GAIN) ?: DEFAULT_GAIN

    override fun isUserMuted(username: String?): Boolean =
        accounts.currentAccount?.settings?.isMuted(username) == true

    override fun setUserGain(username: String, gain: Int) {
        accounts.currentAccount?.settings?.setGain(username, gain)
    }

    override fun refreshContact(name: String?) {
        contactManager.get().fetchUserStatuses(listOfNotNull(name))
    }

    override fun getCountFor(channel: Boolean): Int {
        return if (channel) contactList.channelCount() else contactList.userCount()
    }
    //endregion

    //region SELDEZO
    override val analytics: AnalyticsController
        get() = analyticsProvider.get()

    override fun getChannelName(channel: Channel?): String = channel?.getDisplayName() ?: channel?.getName().orEmpty()

    override fun isCommandBlocked(command: String, reason: String?): Boolean =
        outgoingRestrictions.any { it.onIntentCommand(command, reason) }

    override fun postToMain(runnable: Runnable?) {
        if (runnable != null) powerManager.get().post(runnable)
    }

    override fun hasName(name: String?): Boolean =
        userName.equals(name, ignoreCase = true) || contactList.allContacts()?.any { it.hasName(name) } == true

    override fun handleProtocolMessage(fromPipe: Boolean, parser: ProtocolParser): Boolean {
        val json = try {
            JSONObject(String(parser.getRawBytes(), Charsets.UTF_8))
        } catch (e: Exception) {
            sessionEnvironment.logger.logWarning("(MESSAGE) Unreadable command from ${parser.getSender()}")
            return false
        }
        val command = json.optString("command")
        if (!isCommandSupported(command, json)) return false
        processCommand(fromPipe, parser, json, command)
        return true
    }

    override fun canSendTo(contact: Contact, skipOfflineModeCheck: Boolean): Boolean {
        if (!isSignedIn) return false
        if (!skipOfflineModeCheck && isOfflineMode) return false
        return restrictions.none { it.isActive }
    }

    override fun handleSendError(subject: Contact, error: String?, json: JSONObject?, retrying: Boolean, command: String?): Boolean {
        sessionEnvironment.logger.logWarning("(MESSAGE) $command to $subject failed: $error" + if (retrying) " (retrying)" else "")
        if (command != null) outgoingRestrictions.forEach { it.onServerCommand(command, json) }
        return !retrying
    }

    override fun handleCommand(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String) {
        outgoingRestrictions.forEach { it.onServerCommand(command, json) }
        // An incoming push: from the channel (or group) it names, else from its author. Its message goes to the handler of
        // its kind, the end of a voice message completes that message, the end of an emergency goes to the emergency
        // controller, and live dispatch commands go to dispatch.
        val account = accounts.currentAccount ?: return
        val channel = json.optString("channel")
        val contact = (if (json.has("channel")) account.contacts.findChannel(channel) ?: account.contacts.findByName(channel, Contact.TYPE_4)
            else account.contacts.findUser(json.optString("author"))) ?: return
        when (val message = messageParser.parse(json, contact, null, account, fromPipe)) {
            is VoiceMessage -> messageManager.get().addVoiceMessage(message)
            is AlertMessage -> AlertMessageHandler(this).handle(message)
            is TextMessage -> TextMessageHandler(this, contactManager.get()).handle(message)
            is LocationMessage -> IncomingLocationHandler(this, emergency.get(), contactManager.get()).handle(message)
            is PictureMessage -> PictureMessageHandler(this, CoreServices.getMessageImageLoader()!!, contactManager.get()).handle(message)
        }
        if (command == "end_message") runCatching {
            messageManager.get().createIncomingMessage(contact, json.optInt("message_id"), true, json.optInt("size"))
        }
        if (command == ProtocolMessages.EMERGENCY_END && contact is Channel)
            emergency.get().buildEmergencyMessage(json, contact, ContactAuthor.findOrCreate(json.optString("author"), json.optString("author_full_name")))
        pluginRegistry.get().getService(Dispatch::class.java)?.onCommand(command, json, contact)
    }

    /** The first commit's parser of incoming message commands, built as the app's component builds it. */
    private val messageParser by lazy {
        CommandMessageParser(ContactListProvider2(accounts), sessionEnvironment.logger, { this }, { CoreServices.getCodecFactory() }, { crypto })
    }

    override fun isCommandSupported(command: String, json: JSONObject?): Boolean =
        command.isNotEmpty() && !isCommandBlocked(command, json?.optString("reason", null))

    override fun parseChannel(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, tag: String, signatureValid: ActionResult): Channel? =
        contactList.allContacts()?.firstOrNull { it is Channel && it.hasName(json.optString(tag)) } as? Channel

    override val restrictions: List<MessageRestriction>
        get() = outgoingRestrictions.map { it.getStatus() }
    override val isOfflineMode: Boolean
        get() = signInManager.get().isOffline
    override val isSignedIn: Boolean
        get() = signInManager.get().isSignedIn()
    override val isChannelOnline: Boolean
        get() = emergency.get().emergencyChannel?.getStatus().let { it == 2 || it == 6 }
    //endregion

    //region MESSAGING
    override val selectedContact: SelectedContact
        get() = contactSelector.get().selectedContact
    override val contactList: ContactList
        get() = accounts.current.contacts
    override val encryptionKey: AesKey?
        get() = aesKey
    override val isSending: Boolean
        get() = messageManager.get().isSending
    override val isRecording: Boolean
        get() = messageManager.get().isRecording

    override fun tryConnect(userAttempted: Boolean): Boolean {
        if (isConnected || sessionEnvironment.isConnecting) return isConnected
        if (!signInManager.get().isAuthenticated()) return false
        networkEnvironment.get().reconnect()
        return true
    }

    override fun setEncryptionKey(key: AesKey?) {
        aesKey = key
    }

    override val isLocked: Boolean
        get() = emergency.get().isLocked

    override fun processCommand(fromPipe: Boolean, parser: ProtocolParser, json: JSONObject, command: String) {
        if (isCommandBlocked(command, null)) {
            sessionEnvironment.logger.logInfo("(MESSAGE) Command $command blocked")
            return
        }
        handleCommand(fromPipe, parser, json, command)
    }

    override fun isSendable(message: Message): Boolean =
        checkRestriction(message) != IncomingMessageRestriction.RestrictionStatus.BLOCKED

    override fun sendTextMessage(contact: Contact, message: String?, events: TextMessageEvents?) {
        sender.sendText(contact, message.orEmpty(), events)
    }

    override val talkScreen: ImageSizeLimits
        get() = ImageSizeLimits(config.entry("maxImageSize", 1024).value, config.entry("maxImageBytes", 512 * 1024).value)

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
        val small = smallImageBytes ?: return
        sender.sendPicture(contact, small, largeImageBytes ?: small, source.orEmpty(), timeTaken, imageIndex, totalImages,
            contentType, subchannel, channelUser)
    }

    override fun startRecording() {
        powerManager.get().acquireWakeLock(RECORDING_WAKE_LOCK)
    }

    override fun stopRecording() {
        messageManager.get().stop()
        powerManager.get().releaseWakeLock(RECORDING_WAKE_LOCK)
    }

    override fun setAudioMessagesEnabled(contact: Contact, forceOffline: Boolean, events: AudioMessagesEnabledEvents) {
        val enabled = (forceOffline || isConnected) && canSendTo(contact, forceOffline)
        contactManager.get().setContactMuted(contact, !enabled)
        events.onResult(enabled)
    }

    override fun setSelectedContact(user: Contact?) {
        contactSelector.get().setSelectedContact(user)
    }

    override fun startContact(contact: Contact, source: ButtonSource) {
        contactSelector.get().setSelectedContact(contact, source = contactSourceOf(source))
    }

    override val plugInMessages: PlugInMessages
        get() = pluginRegistry.get()

    override fun updateStatus(type: Int, id: String?, status: String, retrying: Boolean, error: Boolean) =
        logStatus("type $type message", id, status, retrying, error)

    override fun reportTextStatus(id: String?, status: String, retrying: Boolean, error: Boolean) =
        logStatus("text message", id, status, retrying, error)

    override fun reportImageStatus(id: String?, status: String, retrying: Boolean, error: Boolean) =
        logStatus("image", id, status, retrying, error)

    override fun reportAlertStatus(id: String?, status: String, retrying: Boolean, error: Boolean) =
        logStatus("alert", id, status, retrying, error)

    override fun updateStatus(id: String?, status: String, retrying: Boolean, error: Boolean) =
        logStatus("location", id, status, retrying, error)

    override fun logSkipped(id: String?, status: String, retrying: Boolean, error: Boolean) =
        logStatus("skipped message", id, status, retrying, error)

    override fun createCallAlert(
        contact: Contact,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String?,
        retrying: Boolean
    ): NetworkCallAlert = CallAlertRequest(networkEnvironment.get(), contact as User, message, aesKey, aesKey != null,
        historyId, timestamp, retrying, authorName, uumid)

    override fun sendUserAlert(user: User, message: String?, events: CallAlertEvents?, saveRecent: Boolean) {
        sender.sendUserAlert(user, message.orEmpty(), events, saveRecent, null)
    }

    override fun createUserTextMessage(
        user: User,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String?,
        retrying: Boolean
    ): NetworkUserTextMessage = ContactCommandRequest(networkEnvironment.get(), user, command("text_message")
        .put("message", message).put("to", user.getName()).put("id", networkEnvironment.get().messageManager.nextId())
        .put("uid", historyId).put("sts", timestamp / 1000)
        .put("author_full_name", authorName.getText()).put("uumid", uumid).toString().toByteArray())

    override fun sendChannelAlert(channel: Channel, message: String?, level: Int, events: CallAlertEvents?, source: ButtonSource?) {
        sender.sendChannelAlert(channel, message.orEmpty(), level, emergency.get().currentEmergencyId, events, source)
    }

    override fun createChannelAlert(contact: Contact, message: String?, level: Int, emergencyId: String?, uumid: String): NetworkChannelAlert =
        ContactCommandRequest(networkEnvironment.get(), contact, command("channel_alert")
            .put("message", message).put("channel", contact.getName()).put("level", level)
            .put("emergency_id", emergencyId?.ifEmpty { null }).put("sts", time.now() / 1000)
            .put("author_full_name", authorName.getText()).put("uumid", uumid).toString().toByteArray())

    override fun sendChannelText(channel: Channel, text: String?, emergencyId: String?, source: ButtonSource?) {
        sender.sendText(channel, text.orEmpty(), null)
    }

    override fun createEmergencyDialogue(channel: Contact, emergencyId: String, start: Boolean): NetworkDialogue =
        ContactCommandRequest(networkEnvironment.get(), channel,
            command(if (start) ProtocolMessages.EMERGENCY_START else ProtocolMessages.EMERGENCY_END)
                .put("channel", channel.getName()).put("emergency_id", emergencyId).toString().toByteArray())

    override fun createChannelTextMessage(
        channel: Channel,
        message: String?,
        historyId: String?,
        timestamp: Long,
        uumid: String
    ): NetworkChannelTextMessage =
        ChannelTextMessageRequest(networkEnvironment.get(), channel, message, historyId, timestamp, authorName, uumid)

    override fun createGetEmergencies(channel: Channel): NetworkGetEmergencies =
        EmergenciesRequest(networkEnvironment.get(), channel)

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
    ): NetworkSendLocation = SendLocationCommand(networkEnvironment.get(), aesKey, historyId, contact, latitude, longitude,
        reverseGeocodedLocation, accuracy, timestamp, true, retry, emergencyId, authorName, uumid)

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
    ): NetworkPictureSend = ImageSendRequest(networkEnvironment.get(), contact, serverAddresses, serverId, source, timeSent,
        timeTaken, contentType, aesKey, !isInBackground, subchannel, channelUser, authorName, uumid)

    override fun sendLocation(
        contact: Contact,
        latitude: Double,
        longitude: Double,
        reverseGeocodedLocation: String?,
        accuracy: Double,
        emergencyId: String?,
        events: LocationEvents?
    ) {
        sender.sendLocation(contact, latitude, longitude, reverseGeocodedLocation, accuracy, emergencyId, events)
    }

    override fun createPictureUpload(
        imageBytes: ByteArray?,
        contentType: String?,
        serverAddresses: Array<String>?,
        serverId: String?
    ): NetworkPictureUpload =
        if (serverAddresses == null || serverId == null) ImageUploadRequest(networkEnvironment.get(), imageBytes, contentType)
        else ImageUploadRequest(networkEnvironment.get(), imageBytes, contentType, serverAddresses, serverId)
    //endregion

    //region AUDIO
    override val minLength: Int
        get() = config.entry("minMessageLength", 500).value

    override fun getMaxLength(): Int = config.entry("maxMessageLength", 300_000).value

    override val maxTextLength: Int
        get() = config.entry("maxTextLength", 1024).value
    override val maxAlertLength: Int
        get() = config.entry("maxAlertLength", 256).value
    override val maxPictureCount: Int
        get() = config.entry("maxPictureCount", 10).value

    override fun checkRestriction(message: Message): IncomingMessageRestriction.RestrictionStatus =
        IncomingMessageRestriction.RestrictionStatus.combine(incomingRestrictions.map { it.evaluate(message) })
    //endregion

    //region EMERGENCIES
    override fun buildMessageText(json: JSONObject, contact: Contact, author: ChannelUser?, fromSupernode: Boolean, emergency: Emergency): String {
        val text = json.optString("message", json.optString("text"))
        return if (emergency.isEmergencyChannel(contact)) "${author?.getName()}: $text" else text
    }

    override fun setContactSource(contact: Contact, source: ContactSource) {
        contactSelector.get().setSelectedContact(contact, source = source)
    }

    override fun sendHistoryItem(contact: Contact, item: HistoryItem?, type: Int, sid: String?, hid: String?, retrying: Boolean) {
        val list = historyList
        if (item?.getHistoryId()?.let { list.getItem(it) } == null && (sid == null || list.findBySid(sid, true) == null)) list.addItem(item)
        plugInMessages.onHistoryItemAdded(contact, item)
        sessionEnvironment.logger.logDebug("(MESSAGE) History item $hid (type $type, server id $sid) for $contact" +
            if (retrying) " (retry)" else "")
    }
    //endregion

    override val isShowingTalkScreen: Boolean
        get() = uiManager.get().isVisible && foregroundActivityTracker.get().isInForeground
    override val username: String
        get() = sessionEnvironment.signInUsername

    override fun addIncomingRestriction(restriction: IncomingMessageRestriction) {
        incomingRestrictions.add(restriction)
    }

    override fun addOutgoingRestriction(restriction: OutgoingMessageRestriction) {
        outgoingRestrictions.add(restriction)
    }

    override val settings: AccountSettings
        get() = accounts.currentAccount!!.settings
    override val isHistoryAvailable: Boolean
        get() = networkEnvironment.get().getHistory() != null
    override val jitterBufferMin: Int
        get() = config.entry(ConfigKeys.jitterBufferSize, 200).value
    /** Widened by the jitter the connection measures. */
    override val jitterBufferMax: Int
        get() = jitterBufferMin + networkEnvironment.get().qualityOfService.jitter

    override fun notifyOffline(name: String?) {
        uiManager.get().showMessage("$name: " + CoreServices.resolveLanguageManager().getString("status_offline"))
    }

    private fun command(name: String): JSONObject = JSONObject().put("command", name)

    private fun logStatus(kind: String, id: String?, status: String, retrying: Boolean, error: Boolean) {
        val log = "(MESSAGE) $kind $id: $status" + if (retrying) " (retry)" else ""
        if (error) sessionEnvironment.logger.logWarning(log) else sessionEnvironment.logger.logInfo(log)
    }

    private fun contactSourceOf(source: ButtonSource): ContactSource = when (source) {
        ButtonSource.Emergency -> ContactSource.Emergency
        ButtonSource.CarMode -> ContactSource.CarMode
        ButtonSource.Notification -> ContactSource.PushNotification
        ButtonSource.Screen, ButtonSource.History, ButtonSource.Overlay, ButtonSource.RecentOverlay -> ContactSource.None
        else -> ContactSource.Accessory
    }

    private companion object {
        const val DEFAULT_GAIN = 100
        const val RECORDING_WAKE_LOCK = "message recording"
    }
}
