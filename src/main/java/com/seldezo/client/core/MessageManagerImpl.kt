package com.seldezo.client.core

import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.PttErrorAnalytics
import com.seldezo.audio.AudioManager
import com.seldezo.audio.CodecFactory
import com.seldezo.audio.Encoder
import com.seldezo.client.accounts.AccountDisplayTextSupplier
import com.seldezo.client.core.messages.UnreadCountFunction
import com.seldezo.config.Config
import com.seldezo.config.FirebaseConfig
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelAutoDisconnect
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactRole
import com.seldezo.contacts.SelectedContact
import com.seldezo.contacts.User
import com.seldezo.core.Alerter
import com.seldezo.core.AlertResolver
import com.seldezo.core.CommandRunner
import com.seldezo.core.CoreServices
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.ServerAddress
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.session.SessionEnvironment
import com.seldezo.crypto.AesKey
import com.seldezo.crypto.Crypto
import com.seldezo.emergency.Emergency
import com.seldezo.history.HistoryItem
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.messages.IncomingVoiceMessage
import com.seldezo.messages.MessageBlockReason
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageInContext
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageManagerEvents
import com.seldezo.messages.MessageOutContext
import com.seldezo.messages.MessageSource
import com.seldezo.messages.OutgoingVoiceMessage
import com.seldezo.messages.VoiceMessage
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.NetworkDialogue
import com.seldezo.platform.audio.Vox
import com.seldezo.platform.audio.VoxController
import com.seldezo.platform.audio.VoxEvents
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButton
import com.seldezo.recents.Recents
import com.seldezo.tts.Tts
import com.seldezo.util.TimeUtils
import dagger.Lazy
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Provider

/**
 * The voice message queue: one outgoing message at a time, and incoming messages played one after
 * the other in arrival order. Audio frames from the server are routed to the incoming message they
 * belong to; listeners hear about every change.
 */
class MessageManagerImpl @Inject constructor(
    private val logger: Logger,
    private val networkEnvironment: Lazy<NetworkCoreEnvironment>,
    private val messageEnvironment: Lazy<MessageEnvironment>,
    private val sessionEnvironment: Lazy<SessionEnvironment>,
    private val contactManager: Lazy<ContactManager>,
    private val ttsAnnouncer: Provider<Tts>,
    private val alerter: Alerter,
    private val accounts: Accounts,
    private val config: Config,
    private val commandRunner: CommandRunner,
    private val pttBus: Lazy<PttBus>,
    private val recents: Lazy<Recents>,
    private val emergency: Lazy<Emergency>,
    private val audioManager: Lazy<AudioManager>,
    private val codecFactory: Lazy<CodecFactory>,
    private val crypto: Crypto,
    private val analytics: Lazy<AnalyticsController>,
    private val firebaseConfig: Lazy<FirebaseConfig>,
    private val powerManager: Lazy<PowerManager>,
    private val foregroundActivityTracker: Lazy<ForegroundActivityTracker>,
    private val channelAutoDisconnect: Lazy<ChannelAutoDisconnect>,
    private val uiManager: UiManager,
    private val signInManager: Lazy<SignInManager>,
    private val pttAnalytics: PttErrorAnalytics,
    private val audioSessionController: Provider<VoxController>
) : MessageManager {

    private val lock = Any()
    private val queue = ArrayList<IncomingVoiceMessageSession>()
    /** Messages whose playback ended before their end came: they still take their packets and their end. */
    private val arriving = ArrayList<IncomingVoiceMessageSession>()
    private val incomingContexts = CopyOnWriteArrayList<MessageInContext>()
    private val outgoingContexts = CopyOnWriteArrayList<MessageOutContext>()
    private val listeners = CopyOnWriteArrayList<MessageManagerEvents>()
    private val restrictions = HashSet<MessageBlockReason>()
    private val contactLists = CopyOnWriteArrayList<ContactList>()
    private val roles = HashMap<String, ContactRole>()

    @Volatile private var playing: IncomingVoiceMessageSession? = null
    @Volatile private var outgoing: OutgoingMessage? = null
    @Volatile private var selected: SelectedContact? = null
    @Volatile private var paused = false
    @Volatile private var loaded = false
    @Volatile private var volume = 100
    @Volatile private var activity = 0
    @Volatile private var nextMessageId = 1

    /** The plain voice-message alerts until a plug-in decorates them (as its stop puts them back). */
    override var alertResolver: AlertResolver<VoiceMessage>? = com.seldezo.messages.VoiceMessageAlertResolver(config)
        private set
    override var lastContact: Contact? = null
        private set

    private fun changed() {
        for (l in listeners) l.onChanged()
    }

    //region State

    override val currentContext: MessageInContext? get() = playing
    override val activeContact: Contact? get() = outgoing?.contact ?: playing?.contact
    override val outgoingMessage: OutgoingVoiceMessage? get() = outgoing
    override val isActive: Boolean get() = activity > 0 || playing != null || outgoing != null
    override val isBusy: Boolean get() = outgoing != null || playing != null
    override val isEmpty: Boolean get() = synchronized(lock) { queue.isEmpty() } && playing == null
    override val isListening: Boolean get() = playing?.isPlaying == true
    override val isLoaded: Boolean get() = loaded
    override val isRecording: Boolean get() = outgoing?.let { !it.isStopped() } == true
    override val incomingVoiceMessage: IncomingVoiceMessage? get() = playing
    override val incomingMessage: IncomingVoiceMessage? get() = playing ?: synchronized(lock) { queue.firstOrNull() }
    override val isPlaying: Boolean get() = playing?.isPlaying == true
    override val isPending: Boolean get() = synchronized(lock) { queue.isNotEmpty() }
    override val isSending: Boolean get() = outgoing?.isSending == true
    /** Playback is muted when its volume is turned down to 0 (the environment asks the manager, not the other way round). */
    override val isMuted: Boolean get() = volume == 0
    override val unreadCount: Int get() = synchronized(lock) { queue.size }

    /** The resolver that picks the alert for a message's sender. */
    fun getSenderResolver(): AlertResolver<VoiceMessage>? = alertResolver

    fun acquireActivity() {
        synchronized(lock) { activity++ }
    }

    fun releaseActivity() {
        synchronized(lock) { if (activity > 0) activity-- }
        changed()
    }

    fun refresh() = changed()

    fun isOfflineEnabled(): Boolean = accounts.currentAccount?.isOfflineAllowed == true

    //endregion

    //region Incoming

    /** The last voice message that came in, for [replay]. */
    @Volatile private var lastMessage: VoiceMessage? = null

    override fun replay(source: MessageSource) {
        val message = lastMessage ?: return
        logger.logDebug("(MESSAGES) Replaying the last message (${source.name})")
        addVoiceMessage(message)
    }

    override fun canReplay(contact: Contact): Boolean = lastMessage?.contact?.isSameAs(contact) == true

    override fun replay(contact: Contact, source: MessageSource) {
        if (canReplay(contact)) replay(source)
    }

    override fun addVoiceMessage(message: VoiceMessage): Int {
        val session = IncomingVoiceMessageSession(
            logger, this, networkEnvironment.get(), UnreadCountFunction { name -> messageEnvironment.get().getUserGain(name) },
            message, null, null, config, alerter, messageEnvironment, audioManager, codecFactory, crypto, pttBus, recents,
            emergency, powerManager, foregroundActivityTracker, messageEnvironment.get().historyList
        )
        session.setTimestamp(message.time)
        session.configure(null)
        // A channel user whom the account has muted is played muted.
        if (message.contact is com.seldezo.client.contacts.ChannelContact && messageEnvironment.get().isUserMuted(message.author.getName())) session.setMuted(true)
        // The channel's last speaker, whom its moderators act on (the details menu's last speaker items).
        (message.contact as? com.seldezo.client.contacts.ChannelContact)?.updateSpeaker(message.author, null, null, null)
        val position = synchronized(lock) {
            queue.add(session)
            queue.size - 1
        }
        lastContact = message.contact
        lastMessage = message
        playNext()
        changed()
        return position
    }

    /** Starts the oldest waiting message when nothing plays and playback is not paused. */
    private fun playNext() {
        val next = synchronized(lock) {
            if (playing != null || paused || queue.isEmpty()) return
            queue.removeAt(0).also { playing = it }
        }
        next.play()
    }

    fun onReadyToPlay(session: IncomingVoiceMessageSession) {
        if (playing == null) playNext()
        changed()
    }

    fun onPlaybackStarted() = changed()

    fun onPlaybackFinished(session: IncomingVoiceMessageSession) {
        synchronized(lock) {
            if (playing === session) playing = null
            queue.remove(session)
            if (!session.isComplete) arriving.add(session)
        }
        playNext()
        changed()
    }

    fun onMessageComplete(session: IncomingVoiceMessageSession) {
        synchronized(lock) { arriving.remove(session) }
        lastContact = session.contact
        changed()
    }

    override fun addPacket(messageId: Int, packetId: Int, data: ByteArray) {
        val target = synchronized(lock) {
            (listOfNotNull(playing) + queue + arriving).firstOrNull { it.hasMessageId(messageId.toString()) }
        }
        target?.addPacket(packetId, data)
    }

    override fun createIncomingMessage(contact: Contact, messageId: Int, complete: Boolean, size: Int): IncomingVoiceMessage =
        synchronized(lock) { (listOfNotNull(playing) + queue + arriving).first { it.isFrom(contact) && it.hasMessageId(messageId.toString()) } }
            .also { if (complete) it.finish() }

    override fun createIncomingVoiceMessage(contact: Contact, uid: String, uumid: String, size: Int): IncomingVoiceMessage =
        synchronized(lock) { (listOfNotNull(playing) + queue + arriving).first { it.isFrom(contact) && (it.hasMessageId(uumid) || it.hasMessageId(uid)) } }

    override fun onIncomingContextClosed(contextCore: MessageInContext?) = removeIncomingContext(contextCore)

    override fun removeIncomingContext(contextCore: MessageInContext?) {
        if (contextCore != null) incomingContexts.remove(contextCore)
        changed()
    }

    override fun addIncomingContext(contextCore: MessageInContext) {
        incomingContexts.add(contextCore)
        changed()
    }

    override fun onServerMessage(serverId: String?, message: String?, truncated: Boolean) {
        logger.logDebug("(MESSAGE) Server message $serverId${if (truncated) " (truncated)" else ""}: $message")
    }

    override fun onTtsResult(result: Tts.Result?, language: String?) {
        logger.logDebug("(TTS) Result $result for $language")
        changed()
    }

    //endregion

    //region Outgoing

    override fun createEncoder(contact: Contact?, offline: Boolean): Encoder? {
        val factory = codecFactory.get()
        val codec = if (offline) factory.getSecondaryCodecId() else factory.getPrimaryCodecId()
        return factory.createEncoder(codec, FRAME_MS)
    }

    override fun createTunnel(contact: Contact, codecId: Int, codecHeader: ByteArray?, packetDuration: Int, key: AesKey?,
                              uid: String, uumid: String, senderUsedAgc: Boolean): com.seldezo.messages.MessageTunnel =
        TunnelConnection(networkEnvironment.get(), contact, codecId, codecHeader, packetDuration, key, uid, uumid, senderUsedAgc)

    override fun createEmergencyMessage(contact: Contact, emergencyId: String): OutgoingVoiceMessage? =
        startOutgoingMessage(ButtonSource.Emergency, null, contact, null, null, emergencyId)

    override fun createOutgoingMessage(contact: Contact, subchannel: String?, channelUser: ChannelUser?): OutgoingVoiceMessage? =
        startOutgoingMessageTo(ButtonSource.Screen, null, contact, subchannel, channelUser)

    override fun startOutgoingMessage(source: ButtonSource): OutgoingVoiceMessage? {
        // The message's own contact, else the one selected on screen (car mode talks to it).
        val target = selected?.takeIf { !it.isEmpty() } ?: CoreServices.getContactSelector().selectedContact
        val contact = target.contact ?: return null
        return startOutgoingMessageTo(source, null, contact, target.subchannel, target.user)
    }

    override fun startOutgoingMessageTo(source: ButtonSource, button: PttButton?, contact: Contact?, subchannel: String?,
                                        channelUser: ChannelUser?): OutgoingVoiceMessage? =
        startOutgoingMessage(source, button, contact, subchannel, channelUser, null)

    private fun startOutgoingMessage(source: ButtonSource, button: PttButton?, contact: Contact?, subchannel: String?,
                                     channelUser: ChannelUser?, emergencyId: String?): OutgoingVoiceMessage? {
        if (contact == null || !canStartFrom(contact, null)) return null
        val encoder = createEncoder(contact, !contact.isConnected()) ?: return null
        stopCurrentOutgoing()
        val environment = networkEnvironment.get()
        val message = OutgoingMessage(
            environment, source, button, null, subchannel, environment.language, { context -> addOutgoingContext(context) },
            messageEnvironment.get().historyList, logger, config, alerter, accounts, this, messageEnvironment, powerManager,
            audioManager, foregroundActivityTracker, uiManager, crypto, pttBus, recents, analytics, firebaseConfig
        )
        val request = start(message, contact, subchannel, channelUser, encoder, null, emergencyId)
        outgoing = message
        lastContact = contact
        message.startRecording()
        request.start(powerManager.get().getScheduler()) { message.onConnectResult(request) }
        changed()
        return message
    }

    /**
     * Gives the message its id (kept as its priority; the connect and its audio stream carry it) and the session's key,
     * and starts it with the connect that asks the server to relay it; the caller sends the connect.
     */
    private fun start(message: OutgoingMessage, contact: Contact, subchannel: String?, channelUser: ChannelUser?, encoder: Encoder,
                      vox: Vox?, emergencyId: String?): ConnectRequest {
        val id = nextId()
        message.setPriority(id)
        message.setKey(messageEnvironment.get().encryptionKey)
        val header = encoder.getHeader()?.let { message.getEncipher()?.encrypt(it) ?: it }
        val environment = networkEnvironment.get()
        val account = accounts.current
        val uumid = crypto.generateId()
        val request = ConnectRequest(environment, contact, id, encoder.getName(), header, environment.language, encoder.getPacketDuration(),
            messageEnvironment.get().encryptionKey, null, subchannel, channelUser?.getName(), false, true, TimeUtils.currentTimeMillis(),
            null, uumid, messageEnvironment.get().isAgcEnabled, emergencyId, AccountDisplayTextSupplier(account, account.getContactList()))
        message.start(contact, subchannel, channelUser, encoder, vox, request, uumid)
        return request
    }

    fun getCurrentOutgoing(): OutgoingMessage? = outgoing

    /** The vox listening for speech while voice activation is on. */
    @Volatile private var vox: VoxController? = null

    override fun startVox() {
        val contact = selected?.contact ?: return
        if (vox != null) return
        val controller = audioSessionController.get()
        vox = controller
        controller.start(contact, null, false, object : VoxEvents {
            override fun isTransmitting(vox: Vox): Boolean = outgoing?.getButtonSource() == ButtonSource.Vox
            override fun onVoiceStarted(vox: Vox) = startVoxMessage(contact, vox)
            override fun onVoiceEnded(vox: Vox) {
                if (isTransmitting(vox)) stopCurrentOutgoing()
            }
            override fun onVoiceCaptureStarted(vox: Vox) = changed()
            override fun onVoxStopped(vox: Vox) {
                if (this@MessageManagerImpl.vox === vox) this@MessageManagerImpl.vox = null
                changed()
            }
            override fun onVoxInterrupted(vox: Vox) = stopVox()
            override fun onVoxFrame(vox: Vox, frame: ShortArray, voice: Boolean, level: Int) {}
        })
    }

    override fun stopVox() {
        val current = vox ?: return
        vox = null
        current.release()
        changed()
    }

    /** A message of the speech the vox heard; the message holds the vox and releases it when it closes. */
    private fun startVoxMessage(contact: Contact, vox: Vox) {
        if (!canStartFrom(contact, null)) return
        val encoder = vox.getEncoder() ?: return
        stopCurrentOutgoing()
        val environment = networkEnvironment.get()
        val subchannel = selected?.subchannel
        val message = OutgoingMessage(
            environment, ButtonSource.Vox, null, null, subchannel, environment.language, { context -> addOutgoingContext(context) },
            messageEnvironment.get().historyList, logger, config, alerter, accounts, this, messageEnvironment, powerManager,
            audioManager, foregroundActivityTracker, uiManager, crypto, pttBus, recents, analytics, firebaseConfig
        )
        val request = start(message, contact, subchannel, selected?.user, encoder, vox, null)
        outgoing = message
        lastContact = contact
        message.startRecording()
        request.start(powerManager.get().getScheduler()) { message.onConnectResult(request) }
        changed()
    }

    override fun stopOutgoingMessage() = stopCurrentOutgoing()

    override fun nextId(): Int = synchronized(lock) { nextMessageId++ }

    override fun updateAudioRoute() {
        val current = playing
        if (current != null && current.isPlaying) {
            // The decoder's output is reopened, so it plays on the route now in use.
            current.pause()
            current.resume()
        }
        changed()
    }

    fun stopCurrentOutgoing() {
        val message = outgoing ?: return
        outgoing = null
        message.stop()
        changed()
    }

    fun startMessage(message: OutgoingMessage) {
        outgoing = message
        changed()
        message.playStartAlert()
    }

    fun onRecordingFinished(message: OutgoingMessage, reason: Any?) {
        if (outgoing === message) outgoing = null
        if (reason == 0) message.playEndAlert()
        logger.logDebug("(MESSAGE) Recording finished ($reason)")
        // The message took the vox with it: voice activation listens anew while it stays on.
        if (message.getButtonSource() == ButtonSource.Vox && vox != null) {
            vox = null
            if (config.voxEnabled().value) startVox()
        }
        changed()
    }

    fun onSendFailed(contact: Contact) {
        pttAnalytics.trackPttError("send failed to " + contact.getName(), outgoing?.getButtonSource())
        changed()
    }

    fun onConnectResult(message: OutgoingMessage, success: Boolean, temporary: Boolean) {
        if (!success && !temporary && outgoing === message) stopCurrentOutgoing()
        changed()
    }

    override fun onOutgoingError(context: MessageOutContext, errorCode: Int) {
        logger.logWarning("(MESSAGE) Message ${context.messageId} failed with $errorCode")
        outgoingContexts.remove(context)
        changed()
    }

    override fun onOutgoingResult(context: MessageOutContext, success: Boolean, messageId: Int) {
        if (success) outgoingContexts.remove(context) else onOutgoingError(context, 0)
        changed()
    }

    override fun addOutgoingContext(context: MessageOutContext) {
        outgoingContexts.add(context)
        changed()
    }

    override fun sendHistoryItem(contact: Contact, message: HistoryItem, header: ByteArray?, packetDuration: Int,
                                 data: List<ByteArray>, onDone: (MessageOutContext) -> Unit): Boolean {
        val item = message as? com.seldezo.client.history.ContactHistoryItem ?: return false
        val outgoingMessage = OutgoingMessage(
            networkEnvironment.get(), item, networkEnvironment.get().language, onDone, messageEnvironment.get().historyList,
            logger, config, alerter, accounts, this, messageEnvironment, powerManager, audioManager,
            foregroundActivityTracker, uiManager, crypto, pttBus, recents, analytics, firebaseConfig
        )
        outgoingMessage.load(contact, packetDuration, data, null)
        addOutgoingContext(outgoingMessage)
        return true
    }

    /** The connect of the outgoing message [messageId] went through: its audio goes on to [location]. */
    override fun sendLocation(command: NetworkDialogue, messageId: Int, contact: Contact, location: ServerAddress, tcp: Boolean,
                              offlineLocation: Boolean, recordingId: Long, serverId: String?) {
        val message = outgoing?.takeIf { it.messageId == messageId }
            ?: outgoingContexts.filterIsInstance<OutgoingMessage>().firstOrNull { it.messageId == messageId } ?: return
        message.onConnected(command, location, tcp, offlineLocation, recordingId, serverId)
        changed()
    }

    override fun isMatchingContext(contact: Contact?, subchannel: String?, channelUser: ChannelUser?, author: ChannelUser?,
                                   activeContact: Contact?, activeSubchannel: String?, activeChannelUser: ChannelUser?): Boolean {
        if (contact == null || activeContact == null || contact !== activeContact && !Contact.namesEqual(contact.getName(), activeContact.getName())) return false
        if (!subchannel.isNullOrEmpty() || !activeSubchannel.isNullOrEmpty()) return subchannel == activeSubchannel
        val user = channelUser ?: return activeChannelUser == null
        return activeChannelUser != null && Contact.namesEqual(user.getName(), activeChannelUser.getName())
    }

    override fun isMatchingSelected(contact: Contact?, subchannel: String?, channelUser: ChannelUser?, author: ChannelUser?,
                                    active: SelectedContact?): Boolean =
        isMatchingContext(contact, subchannel, channelUser, author, active?.contact, active?.subchannel, active?.user)

    //endregion

    //region Control

    override fun pause() {
        paused = true
        playing?.pause()
        changed()
    }

    override fun resume() {
        paused = false
        val current = playing
        if (current != null) current.resume() else playNext()
        changed()
    }

    override fun pauseAll() = pause()

    override fun stopAll() {
        stopCurrentOutgoing()
        finishAll()
    }

    override fun clearAlerts() {
        synchronized(lock) { queue.removeAll { !it.isStarted() } }
        changed()
    }

    override fun finishAll() {
        val all = synchronized(lock) {
            val list = listOfNotNull(playing) + queue + arriving
            queue.clear()
            arriving.clear()
            playing = null
            list
        }
        for (s in all) s.finish()
        changed()
    }

    override fun flush() {
        for (context in outgoingContexts) if (context.isSent) outgoingContexts.remove(context)
        changed()
    }

    override fun cancel() = stopCurrentOutgoing()

    override fun cancelFor(contact: Contact?) {
        if (contact != null && outgoing?.contact === contact) stopCurrentOutgoing()
    }

    override fun stop() {
        stopCurrentOutgoing()
        playing?.let { onPlaybackFinished(it.also { s -> s.finish() }) }
    }

    override fun stopFor(contact: Contact?) {
        if (contact == null) return
        cancelFor(contact)
        val current = playing
        if (current != null && current.isFrom(contact)) {
            current.finish()
            onPlaybackFinished(current)
        }
    }

    override fun clearContact(contact: Contact?) {
        if (contact == null) return
        stopFor(contact)
        synchronized(lock) { queue.removeAll { it.isFrom(contact) } }
        changed()
    }

    override fun release() {
        stopAll()
        incomingContexts.clear()
        outgoingContexts.clear()
        loaded = false
    }

    override fun load() {
        loaded = true
        changed()
    }

    override fun restart() {
        release()
        load()
    }

    override fun finish() = finishAll()

    override fun reload() {
        finishAll()
        load()
    }

    override fun clearHistory() {
        for (context in outgoingContexts) if (context.historyItem != null) outgoingContexts.remove(context)
        changed()
    }

    override fun clearState(keepMessages: Boolean) {
        stopCurrentOutgoing()
        if (!keepMessages) finishAll()
        synchronized(restrictions) { restrictions.clear() }
        changed()
    }

    override fun reset() = clearState(false)

    //endregion

    //region Contacts and rules

    override fun onContactChanged(contact: Contact?) = changed()

    override fun onChannelChanged(channel: Channel) {
        if (!channel.isConnected()) stopFor(channel)
        changed()
    }

    override fun onSubchannelChanged(contact: Contact?, subchannel: String?, channelUser: ChannelUser?) {
        if (outgoing?.contact === contact && outgoing?.getSubchannel() != subchannel) stopCurrentOutgoing()
    }

    override fun setSelectedContact(contact: SelectedContact?) {
        selected = contact
        changed()
    }

    override fun canStart(source: MessageSource?): Boolean = canStartFrom(selected?.contact, source)

    override fun canStartFrom(contact: Contact?, source: MessageSource?): Boolean {
        if (contact == null || isContactBlocked(contact)) return false
        if (source == MessageSource.HISTORY) return true
        return synchronized(restrictions) { restrictions.none { it.preventsOutgoingMessages } }
    }

    override fun hasContact(contact: Contact): Boolean = activeContact === contact || synchronized(lock) { queue.any { it.isFrom(contact) } }

    private fun idOf(contact: Contact?): String? =
        contact?.let { contactManager.get().contactIdUseCase(it.getName() ?: "", it.getType()) }

    override fun hasContactWithId(contactId: String): Boolean = idOf(activeContact) == contactId ||
        synchronized(lock) { queue.any { idOf(it.contact) == contactId } }

    override fun hasUser(user: User): Boolean = hasContact(user)

    override fun canStartFromId(contactId: String, source: MessageSource?): Boolean {
        val contact = contactLists.firstNotNullOfOrNull { list -> list.allContacts()?.firstOrNull { idOf(it) == contactId } }
        return canStartFrom(contact, source)
    }

    override fun isMessageActive(contact: Contact?, messageId: Int): Boolean =
        outgoing?.let { it.contact === contact && it.messageId == messageId } == true ||
            playing?.let { it.isFrom(contact ?: return@let false) && it.hasMessageId(messageId.toString()) } == true

    override fun onContactStopped(contact: Contact?) = stopFor(contact)

    override fun onUserChanged(user: User, allowToSwitchLiveMessagesToOffline: Boolean) {
        val message = outgoing
        if (message != null && message.contact === user && !user.isConnected() && allowToSwitchLiveMessagesToOffline) {
            message.switchToOfflineOnSignOut()
        }
        changed()
    }

    override fun setUserGain(username: String?, gain: Int) {
        if (username != null) messageEnvironment.get().setUserGain(username, gain)
    }

    override fun setUserRole(channel: Contact?, username: String, role: ContactRole) {
        synchronized(roles) { roles[(channel?.getName() ?: "") + "/" + username] = role }
        playing?.addRole(username, role)
    }

    override fun removeUserRole(channel: Contact?, username: String, role: ContactRole) {
        synchronized(roles) { roles.remove((channel?.getName() ?: "") + "/" + username) }
        playing?.removeRole(username, role)
    }

    override fun setContactList(cl: ContactList) {
        if (!contactLists.contains(cl)) contactLists.add(cl)
    }

    override fun unsetContactList(cl: ContactList) {
        contactLists.remove(cl)
    }

    override fun setAlertResolver(resolver: AlertResolver<VoiceMessage>?) {
        alertResolver = resolver
    }

    override fun addHistoryItem(message: HistoryItem) {
        messageEnvironment.get().historyList.addItem(message)
        changed()
    }

    override fun setVolume(volume: Int) {
        this.volume = volume
        changed()
    }

    override fun addListener(events: MessageManagerEvents) {
        if (!listeners.contains(events)) listeners.add(events)
    }

    override fun removeListener(events: MessageManagerEvents) {
        listeners.remove(events)
    }

    override fun addRestriction(restriction: MessageBlockReason) {
        synchronized(restrictions) { restrictions.add(restriction) }
        if (restriction.preventsOutgoingMessages) stopCurrentOutgoing()
        changed()
    }

    override fun removeRestriction(restriction: MessageBlockReason) {
        synchronized(restrictions) { restrictions.remove(restriction) }
        changed()
    }

    override fun isContactBlocked(contact: Contact?): Boolean = contact != null && contact.isBlocked()

    //endregion

    companion object {
        /** Milliseconds of audio per packet for new recordings. */
        const val FRAME_MS = 60
    }
}
