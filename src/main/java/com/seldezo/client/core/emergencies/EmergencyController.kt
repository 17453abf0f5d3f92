/*
 * Runs the device's emergency feature. A hardware trigger press waits out a configured delay and
 * then starts an alert and a countdown. When the user sends it or the countdown expires, a local
 * emergency opens on the configured emergency channel, which then gets an alert, a voice message
 * and, when permitted, the device's location. Emergencies started by other channel users arrive
 * through the protocol handlers or a server fetch and stay in activeEmergencies until they are
 * dismissed, ended remotely or missing from a later fetch; endedEmergencies then stops them from
 * being added again. Bus events, subscribed through endEmergency, drive sign-in follow-ups, exits
 * on sign-out or lost connection, a watchdog on the outgoing emergency message, and refetching.
 * Entry points that change emergency state take lock first, and timer callbacks compare their id
 * with the stored one so that stale callbacks do nothing.
 */
package com.seldezo.client.core.emergencies

import com.seldezo.accounts.Accounts
import com.seldezo.audio.AudioManager
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.client.core.ClientEventUtils
import com.seldezo.client.core.events.ChannelChangedEvent
import com.seldezo.client.core.events.EmergencyPressedEvent
import com.seldezo.client.core.events.EmergencyReceivedEvent
import com.seldezo.client.core.events.EmergencyStartEvent
import com.seldezo.client.core.events.EmergencyTickEvent
import com.seldezo.config.Config
import com.seldezo.contacts.Channel
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Alerter
import com.seldezo.core.AlerterEvents
import com.seldezo.core.ContactSource
import com.seldezo.core.Customizations
import com.seldezo.core.DialogConfig
import com.seldezo.core.DisplayNames
import com.seldezo.core.Logger
import com.seldezo.core.OpenScreen
import com.seldezo.core.PowerManager
import com.seldezo.core.SignInManager
import com.seldezo.core.TimerMode
import com.seldezo.core.UiManager
import com.seldezo.core.WorkflowState
import com.seldezo.core.shareddevices.Shifts
import com.seldezo.crypto.Crypto
import com.seldezo.emergency.Emergency
import com.seldezo.emergency.EmergencyHistoryItem
import com.seldezo.emergency.EmergencyInfo
import com.seldezo.emergency.EmergencyTrigger
import com.seldezo.emergency.ExitMethod
import com.seldezo.emergency.InitiateResult
import com.seldezo.events.Event
import com.seldezo.history.DisconnectReason
import com.seldezo.localization.LanguageManager
import com.seldezo.location.LocationError
import com.seldezo.location.SendLocationHelper
import com.seldezo.location.SendLocationHelperEvents
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.network.NetworkCoreEnvironment
import com.seldezo.network.ProtocolMessages
import com.seldezo.platform.EmergencyHelper
import com.seldezo.platform.StringUtils
import com.seldezo.pttbus.PttBus
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.recents.Recents
import com.seldezo.util.Signal
import com.seldezo.util.Time
import com.seldezo.utils.ListUtils

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Provider

import org.json.JSONObject

/**
 * Dependencies come in as dagger.Lazy or javax Provider, so nothing is resolved until first use.
 * The class serves the Emergency API and also receives callbacks from SendLocationHelper and
 * Alerter, with itself passed as the listener.
 */
class EmergencyController @Inject constructor(
    private val logger: Logger,
    private val accountsProvider: Lazy<Accounts>,
    private val configProvider: Lazy<Config>,
    private val signInManageProvider: Lazy<SignInManager>,
    private val powerManagerProvider: Lazy<PowerManager>,
    private val customizationsProvider: Lazy<Customizations>,
    private val contactManagerProvider: Lazy<ContactManager>,
    private val cryptoProvider: Lazy<Crypto>,
    private val recentsProvider: Lazy<Recents>,
    private val contactSelectorProvider: Lazy<ContactSelector>,
    private val pttBusProvider: Lazy<PttBus>,
    private val messageEnvironmentProvider: Lazy<MessageEnvironment>,
    private val alerterProvider: Provider<Alerter>,
    private val shiftsProvider: Provider<Shifts>,
    private val audioManagerProvider: Provider<AudioManager>,
    private val messageManagerProvider: Provider<MessageManager>,
    private val sendLocationHelperFactory: Provider<SendLocationHelper>,
    private val emergencyHelper: Provider<EmergencyHelper>,
    private val networkEnvironmentProvider: NetworkCoreEnvironment,
    private val uiManager: UiManager,
    private val displayNames: DisplayNames,
    private val languageManager: LanguageManager,
    private val time: Time
) : Emergency, SendLocationHelperEvents, AlerterEvents {
    companion object {
        /**
         * Prefix for every log line written here, so emergency logs can be filtered together.
         */
        private const val EMERGENCY_TAG = "(EMERGENCY)"
        /**
         * Sentinel stored in pressTimerId and transmissionTimerId when no timer is pending.
         */
        private const val NO_TIMER = -1L
        private const val LONG_ONE = 1L
        private const val LONG_TEN = 10L

        /**
         * Maps a protocol "reason" value to a DisconnectReason. Only "disconnect" maps; anything
         * else, including the empty string optString returns for a missing key, yields null.
         */
        @JvmStatic
        fun parseReason(reason: String?): DisconnectReason? {
            if(reason == "disconnect") {
                return DisconnectReason.DISCONNECT
            }

            return null
        }
    }

    /**
     * Each of these getters calls get() on its provider at every access. Lazy keeps returning the
     * instance it created first, while the Provider-backed ones are asked again each time.
     */
    private val accounts get() = accountsProvider.get()
    private val contactSelector get() = contactSelectorProvider.get()
    private val contactManager get() = contactManagerProvider.get()
    private val config get() = configProvider.get()
    private val crypto get() = cryptoProvider.get()
    private val customizations get() = customizationsProvider.get()
    private val historyList get() = messageEnvironment.historyList
    private val messageEnvironment get() = messageEnvironmentProvider.get()
    private val messageManager get() = messageManagerProvider.get()
    private val powerManager get() = powerManagerProvider.get()
    private val pttBus get() = pttBusProvider.get()
    private val shifts get() = shiftsProvider.get()
    private val signInManager get() = signInManageProvider.get()
    private val recents get() = recentsProvider.get()

    /**
     * Null while the secondary account has emergencies disabled; otherwise the channel whose name
     * is configured, or null if the contact list has no such channel.
     */
    override val emergencyChannel: Channel?
        get() {
            if(!accounts.secondaryAccount.isEmergencyEnabled()) {
                return null
            }

            val id = config.emergencyChannelName().currentValue()
            return accounts.secondaryAccount.contactList().findChannel(id)
        }

    /**
     * Holds the channel of the local emergency and stays null when none is open. The setter posts
     * ChannelChangedEvent(true) only when the value changes to a different channel, and
     * ChannelChangedEvent(false) with the old channel when it is cleared; a null-to-null
     * assignment posts nothing. The event carries activeEmergencyId as it is at that moment, so
     * callers assign or clear the id before this field.
     */
    override var activeChannel: Channel? = null
        set(value) {
            val oldChannel = field
            field = value
            if(value != null) {
                if(!value.isSameAs(oldChannel)) {
                    pttBus.post(ChannelChangedEvent(true, value, activeEmergencyId))
                }
            } else if(oldChannel != null) {
                pttBus.post(ChannelChangedEvent(false, oldChannel, activeEmergencyId))
            }
        }

    /**
     * Id of the local emergency. It is generated in activateEmergency and cleared in
     * endEmergencyMode or endLocalEmergency.
     */
    private var activeEmergencyId: String? = null

    override val currentEmergencyId: String?
        get() = synchronized(lock) { activeEmergencyId }

    override val isEnabled
        get(): Boolean = accounts.secondaryAccount.isEmergencyEnabled()

    /**
     * Reading this returns pendingRemoteCommand and clears it, so after one activation it reports
     * true to the first reader at most.
     */
    override val isInEmergency: Boolean
        get() = synchronized(lock) {
            (pendingRemoteCommand).also {
                pendingRemoteCommand = false
            }
        }

    /**
     * True while a hardware press is waiting out its delay timer.
     */
    override val isSending: Boolean
        get() = synchronized(lock) {
            pressTimerId != NO_TIMER
        }

    /**
     * Goes through isEmergencyMode, so reading it also cancels a pending press timer, and it
     * returns false exactly when such a timer was pending.
     */
    override val isCancelable: Boolean get() = !isEmergencyMode()

    /**
     * Lists the local emergency first (marked true, under the localized initiator name, with
     * emergencySignature as its history id) when both activeChannel and activeEmergencyId are set,
     * followed by every remote emergency converted with toEmergencyItem.
     */
    override val emergencies: List<EmergencyInfo?>
        get() = synchronized(lock) {
            val result = mutableListOf<EmergencyInfo>()
            val contact = activeChannel as? Contact
            val activeId = activeEmergencyId
            if(contact != null && activeId != null) {
                result.add(EmergencyInfo(activeId, contact, languageManager.getString("emergency_initiator_name"), emergencyStartTime, emergencySignature, true))
            }

            result.addAll(activeEmergencies.map { it.toEmergencyItem() })
            result
        }

    override val hasEmergencyHistory: Boolean
        get() = synchronized(lock) { activeChannel != null }

    /**
     * True while a local emergency is open, a countdown runs, any remote emergency is active or a
     * sign-in trigger is waiting.
     */
    override val isLocked: Boolean
        get() = synchronized(lock) {
            activeChannel != null || isEmergencyActive || activeEmergencies.isNotEmpty() || pendingTrigger != null
        }

    override val isConnected: Boolean
        get() = (emergencyChannel as? ChannelContact)?.isConnected() == true

    /**
     * Set in beginCountdown and cleared in stopCountdown; isEmergencyActive reads it directly.
     */
    private var countingDown = false
    override val isEmergencyActive: Boolean get() = countingDown
    /**
     * Taken from configuration when a countdown begins, and decides whether an expired countdown
     * sends or cancels.
     */
    override var autoSendEnabled = false
        private set

    /**
     * True while the audio manager has been initialized for the countdown alert, so setup in
     * onAlerterStarted and teardown in stopCountdown each run once.
     */
    private var alertActive = false
    private var pressTimerId = NO_TIMER
    private var emergencyStartTime = 0L
    private var language: String? = null
    override var buttonType: EmergencyTrigger? = null
        private set
    private val countdown = Signal()
    /**
     * Seconds left in the countdown, starting at 5 and restored to 5 by cancelCountdownTimers.
     */
    private var countdownSeconds = LONG_TEN / 2
    /**
     * First is the 5000 ms expiry timer and second the 1000 ms tick timer, both set by
     * startCountdown.
     */
    private var countdownTimers: Pair<Long, Long>? = null
    /**
     * Trigger that started a sign-in; handleEvent either turns it into a countdown or drops it.
     */
    private var pendingTrigger: EmergencyTrigger? = null
    /**
     * History id of the local emergency's start record, shown as its signature in emergencies.
     */
    private var emergencySignature: String? = null
    /**
     * Watchdog timer for an outgoing encrypted emergency message, started from handleEvent.
     */
    private var transmissionTimerId = NO_TIMER
    private var locationHelper: SendLocationHelper? = null
    /**
     * Set when the local emergency starts on a channel other than the selected contact; consumed
     * by isInEmergency.
     */
    private var pendingRemoteCommand = false

    /**
     * Snapshot of whether the emergency channel was online before this code connected it.
     * updateUiAfterEnd uses it to deactivate the channel again and then resets it to UNKNOWN.
     */
    private var state = ChannelConnectionState.UNKNOWN

    /**
     * At most one transition is kept; each new one closes the previous before replacing it.
     */
    private var transition: EmergencyTransition? = null

    /**
     * Remote emergencies, kept in place by ListUtils.insert; endedEmergencies records those
     * already ended so that repeats are ignored.
     */
    private val activeEmergencies = ArrayList<EmergencyHistoryItem>()
    private val endedEmergencies = ArrayList<EmergencyHistoryItem>()

    private val lock = Object()
    /**
     * Guards only sendLocationAndAlert, separately from lock.
     */
    private val locationLock = Object()

    /**
     * Returns true for null or for any contact other than the emergency channel; for the emergency
     * channel itself, the result depends on whether that channel allows emergencies.
     */
    override fun isEmergencyContact(channel: Contact?) : Boolean {
        if(channel == null || !channel.isSameAs(emergencyChannel)) {
            return true
        }

        return (channel as? ChannelContact)?.emergenciesAllowed() == true
    }

    /**
     * True when a remote emergency is active on this contact.
     */
    override fun isEmergencyChannel(contact: Contact?): Boolean {
        if(contact == null) {
            return false
        }

        synchronized(lock) {
            return activeEmergencies.any { it.contact.isSameAs(contact) }
        }
    }

    /**
     * Cancels a pending hardware-press timer and reports whether one was pending. After this, the
     * press callback finds a changed pressTimerId and does nothing.
     */
    override fun isEmergencyMode(): Boolean {
        synchronized(lock) {
            if(pressTimerId != NO_TIMER) {
                powerManager.cancelTimer(pressTimerId)
                pressTimerId = NO_TIMER
                return true
            }

            return false
        }
    }

    /**
     * Only the emergency channel qualifies, and only while a local emergency is open or a
     * countdown runs.
     */
    override fun isEmergencyAvailableFor(channel: Contact?) : Boolean {
        if(channel == null || !channel.isSameAs(emergencyChannel)) {
            return false
        }

        synchronized(lock) {
            return activeChannel != null || isEmergencyActive
        }
    }

    /**
     * The checks run in order: enabled, channel connected, no countdown, no local emergency. After
     * them, either a signed-in connection or a sign-in/sign-out trigger, which handles signing in
     * itself, is required.
     */
    override fun canStartEmergency(buttonType: EmergencyTrigger?): Boolean {
        if(!isEnabled) {
            return false
        }

        if(!isConnected) {
            return false
        }

        if(isEmergencyActive) {
            return false
        }

        if(hasEmergencyHistory) {
            return false
        }

        return signInManager.isAuthenticatedConnected || buttonType?.isSignInSignOutTrigger() == true
    }

    /**
     * Returns a copy, so callers can iterate without holding lock.
     */
    override fun getHistory(): List<EmergencyHistoryItem> {
        synchronized(lock) { return activeEmergencies.toList() }
    }

    /**
     * Ignored while the emergency channel is offline or the message manager is busy.
     */
    override fun pressHardwareButton(type: EmergencyTrigger, customUiHandler: (() -> Unit)?) {
        if((emergencyChannel as? ChannelContact)?.isConnected() != true || messageManager.isBusy) {
            return
        }

        // The configured delay is raised to at least 10; for example, 3 becomes 10 and 250 stays
        // 250.
        val delayWarn = StringUtils.clamp(config.emergencyButtonDelay().value, LONG_TEN.toInt(), Int.MAX_VALUE)
        synchronized(lock) {
            if(canStartEmergency(type)) {
                // A second press during the delay neither restarts nor adds a timer.
                if(pressTimerId != NO_TIMER) {
                    return
                }

                pressTimerId = powerManager.startTimer(delayWarn.toLong(), {
                    synchronized(lock) {
                        // A timer cancelled by isEmergencyMode and replaced by a newer press must
                        // not act, so the callback only runs when its id is still the stored one.
                        if(it != pressTimerId) {
                            return@startTimer
                        }

                        pressTimerId = NO_TIMER
                        // Conditions are checked again because sign-in, connection or another
                        // emergency may have changed during the delay.
                        if(canStartEmergency(type)) {
                            // A sign-in/sign-out trigger pressed while neither signed in nor
                            // connecting first signs in. The trigger waits in pendingTrigger, and
                            // handleEvent later starts the countdown from it or discards it.
                            if(type.isSignInSignOutTrigger() && !signInManager.isAuthenticatedConnected && !signInManager.isConnecting()) {
                                pendingTrigger = type
                                val account = accounts.secondaryAccount
                                signInManager.signInWithWorkflow(account, null, WorkflowState(account, this.customizations, shifts, DialogConfig.Mode.EMERGENCY))
                            } else {
                                beginCountdown(type)
                                // A caller-supplied handler replaces the EmergencyPressedEvent; it
                                // runs through powerManager.post instead of under lock.
                                if(customUiHandler != null) {
                                    powerManager.post { customUiHandler() }
                                } else {
                                    pttBus.post(EmergencyPressedEvent(type))
                                }
                            }
                        }
                    }
                }, "hardware emergency press")
            }
        }
    }

    /**
     * Ends the local emergency under lock and forwards the caller's selection and target screen to
     * the UI update.
     */
    override fun exitEmergencyWith(
        exitMethod: ExitMethod,
        contact: Contact?,
        subchannel: String?,
        channelUser: ChannelUser?,
        target: OpenScreen?
    ) = synchronized(lock) {
        endEmergencyMode(exitMethod, contact, subchannel, channelUser, target, null)
    }

    /**
     * Dismisses one remote emergency by id; unknown ids do nothing.
     */
    override fun dismissEmergency(emergencyId: String) {
        synchronized(lock) {
            val emergency = activeEmergencies.find { it.emergencyId == emergencyId } ?: return
            logger.logDebug("$EMERGENCY_TAG Cancelling emergency started by ${emergency.channelUser}")
            // Stops an outgoing message only if it is an emergency message, so other transmissions
            // keep going.
            cancelEmergencyMessage()
            cancelLocationHelper()
            // The history id and end time are taken now, so the recorded end is the moment of
            // dismissal even though the bookkeeping waits for the transition to complete.
            val historyId = crypto.randomId()
            val endTime = time.now()
            transition?.close()
            val failover = EmergencyTransition(false, emergency.contact, emergencyId)
            failover.complete {
                historyList?.endEmergencyWithReason(emergency.contact, emergency.channelUser, emergencyId, historyId, endTime, null)
                recents.addEmergencyEnd(emergency.contact, emergency.channelUser, endTime, emergencyId, historyId, null)
                activeEmergencies.remove(emergency)
                // Recording it as ended makes receiveEmergency ignore later starts for the same
                // emergency, for example from a fetch.
                if(ListUtils.find(endedEmergencies, emergency) == null) {
                    ListUtils.insert(endedEmergencies, emergency)
                }

                // Reports with the emergency's own start time, or 0 when it has none.
                reportEmergencyStart(emergency.timestamp ?: 0L, emergency.emergencyId)
                transition = null
                pttBus.post(EmergencyReceivedEvent(emergency.contact, emergency.channelUser, emergencyId))
            }

            transition = failover
            cancelTransmissionTimer()
        }
    }

    /**
     * The emergency channel counts as online when its status is 2 or 6; a missing channel counts
     * as offline.
     */
    private fun isChannelOnline(): Boolean {
        val channelState = emergencyChannel?.getStatus()
        return channelState == 2 || channelState == 6
    }

    /**
     * True only when a local emergency is open on a channel that no longer equals the emergency
     * channel, for example after the configured channel name changed.
     */
    private fun isChannelChanged(): Boolean {
        val current = activeChannel
        return when {
            emergencyChannel == current -> false
            current == null -> false
            else -> true
        }
    }

    /**
     * Opens the local emergency. It returns early when one is already open or no emergency channel
     * exists, so only one local emergency exists at a time.
     */
    private fun activateEmergency(initiateResult: InitiateResult) {
        if(activeChannel != null) {
            return
        }

        val channel = emergencyChannel ?: return
        // On the countdown path beginCountdown has already taken the snapshot; this fills it in
        // for other callers.
        if(state == ChannelConnectionState.UNKNOWN) {
            updateConnectionState()
        }

        logger.logDebug("$EMERGENCY_TAG Activating emergency mode")
        emergencyStartTime = time.now()

        // The id is assigned before activeChannel, so the ChannelChangedEvent posted by the setter
        // carries it.
        val defaultId = crypto.randomId()
        activeEmergencyId = defaultId
        activeChannel = channel
        emergencyHelper.get().reportEmergencyInitiated(initiateResult, buttonType, defaultId)
        stopCountdown()
        // The start record gets its own random id, kept as emergencySignature.
        val historyId = crypto.randomId()
        val startedAt = time.now()
        historyList?.addOutgoingEmergency(channel, defaultId, historyId, startedAt)
        recents.addOutgoingEmergency(channel, startedAt, defaultId, historyId)
        emergencySignature = historyId

        pendingRemoteCommand = !channel.isSameAs(contactSelector.selectedContact.contact)
        if(!uiManager.isMutedState) {
            emergencyHelper.get().openEmergencyUi(channel)
        }
        // Connection is requested when needed, but the alert waits for the transition below rather
        // than for the connection.
        if(!isChannelOnline()) {
            logger.logWarning("$EMERGENCY_TAG Not connected to $channel - connecting before sending a command")
            contactManager.connectChannel(channel, {}, {})
        }

        transition?.close()
        // Location, alert and voice message go out only if the transition completes with true.
        val failover = EmergencyTransition(true, channel, defaultId)
        failover.complete {
            if(it) {
                sendLocationAndAlert(defaultId)
            }

            transition = null
        }

        transition = failover
    }

    /**
     * Called when the countdown alert starts playing; after the countdown has stopped it does
     * nothing.
     */
    override fun onAlerterStarted(alerter: Alerter) {
        synchronized(lock) {
            if(!isEmergencyActive) {
                return
            }

            startCountdown()
            if(!alertActive) {
                alertActive = true
                audioManagerProvider.get()?.apply {
                    addStartCallback(null)
                    initialize()
                }
            }
        }
    }

    override fun onAlerterStopped(alerter: Alerter) { }

    /**
     * Records the network language for later exit reports, then opens the local emergency.
     */
    override fun onInitiateResult(initiateResult: InitiateResult) {
        synchronized(lock) {
            language = networkEnvironmentProvider.language
            activateEmergency(initiateResult)
        }
    }

    /**
     * Despite its name, this only subscribes handleEvent to the bus, and every call adds another
     * subscription.
     */
    override fun endEmergency() {
        this.pttBus.subscribe { handleEvent(it) }
    }

    /**
     * Must run before endEmergencyMode clears the start time and id, since both are reported here.
     */
    override fun reportExit(exitMethod: ExitMethod) {
        emergencyHelper.get().reportEmergencyExit(exitMethod, activeEmergencyId, emergencyStartTime, language ?: "Unknown", true)
    }

    override fun reportExitMethod(exitMethod: ExitMethod) {
        emergencyHelper.get().reportExitMethod(exitMethod, emergencyStartTime)
    }

    override fun onRemoteEmergencyStarted(contact: Contact, channelUser: ChannelUser, emergencyId: String, timestamp: Long) {
        synchronized(lock) { receiveEmergency(contact, channelUser, emergencyId, timestamp) }
    }

    /**
     * Ends an emergency with no reason, whether it is the local one or a remote one.
     */
    fun acceptEmergency(contact: BaseContact2, channelUser: ContactAuthor, emergencyId: String) {
        synchronized(lock) {
            handleEmergencyEnd(contact, channelUser, emergencyId, null)
        }
    }

    /**
     * Handles a remote end message. Missing author or disabled emergencies give a "disabled"
     * error, and a missing or empty emergency_id gives "invalid".
     */
    override fun buildEmergencyMessage(json: JSONObject, contact: Channel, author: ChannelUser?) : String {
        if(!isEnabled || author == null) {
            return ProtocolMessages.getErrorMessage("disabled")
        }

        val emergencyId = json.optString("emergency_id")
        if(StringUtils.isEmpty(emergencyId)) {
            return ProtocolMessages.getErrorMessage("invalid")
        }

        val reason = parseReason(json.optString("reason"))
        synchronized(lock) { handleEmergencyEnd(contact, author, emergencyId, reason) }
        return ProtocolMessages.getSuccessMessage()
    }

    /**
     * Handles a remote start message with the same checks; the emergency is timestamped with local
     * time on receipt.
     */
    override fun buildEmergencyAlert(json: JSONObject, contact: Channel, author: ChannelUser?) : String {
        if(!isEnabled || author == null) {
            return ProtocolMessages.getErrorMessage("disabled")
        }

        val emergencyId = json.optString("emergency_id")
        if(StringUtils.isEmpty(emergencyId)) {
            return ProtocolMessages.getErrorMessage("invalid")
        }

        onRemoteEmergencyStarted(contact, author, emergencyId, time.now())
        return ProtocolMessages.getSuccessMessage()
    }

    /**
     * Starts the pre-send countdown once; a second call during a countdown, or a call with no
     * emergency channel, does nothing.
     */
    private fun beginCountdown(buttonType: EmergencyTrigger) {
        if(countingDown) {
            return
        }

        val channel = emergencyChannel ?: return

        logger.logDebug("$EMERGENCY_TAG Starting emergency countdown")
        countingDown = true
        autoSendEnabled = config.emergencyAutoSend().value
        this.buttonType = buttonType
        // The snapshot is taken before connecting, so it reflects the state before the emergency.
        updateConnectionState()
        if(!isChannelOnline()) {
            contactManager.connectChannel(channel, {}, {})
        }

        // Runs on the power manager's executor, outside lock.
        powerManager.execute({
            countdown.resetLocked()
            // When playback starts with events, onAlerterStarted starts the timers later.
            if(alerterProvider.get().playWithEvents(countdown, this)) {
                return@execute
            }

            // The countdown starts here only when the alert could not be played
            synchronized(lock) {
                // A countdown cancelled meanwhile must not gain timers.
                if(isEmergencyActive) {
                    startCountdown()
                }
            }
        }, "emergency start")
    }

    /**
     * The 5 second timer forces the count to zero, and the 1 second UI timer ticks it down.
     */
    private fun startCountdown() {
        val timers = powerManager.startTimer(5000, { onCountdownExpired(it) }, "emergency countdown").to(
            powerManager.startTimerOn(1000, { onCountdownTick(it) }, "emergency countdown", TimerMode.UI))
        countdownTimers = timers
    }

    /**
     * Ends a countdown with the user's or automatic result. SEND and AUTOMATIC count as started,
     * so a sign-in/sign-out trigger keeps its account; other results sign it out in
     * updateUiAfterEnd.
     */
    override fun finishEmergency(result: InitiateResult) {
        synchronized(lock) {
            if(!isEmergencyActive) {
                return
            }

            emergencyHelper.get().reportCountdownResult(result, buttonType)
            stopCountdown()
            updateUiAfterEnd(true, null, null, null, null, result == InitiateResult.SEND || result == InitiateResult.AUTOMATIC)
        }
    }

    /**
     * Does nothing unless a countdown runs, so calling it twice is harmless.
     */
    private fun stopCountdown() {
        if(!isEmergencyActive) {
            return
        }

        logger.logDebug("$EMERGENCY_TAG Stopping emergency countdown")
        countingDown = false
        // Sets the countdown signal that the alerter was given in beginCountdown and
        // emitCountdownTick.
        countdown.setAndNotify()
        cancelCountdownTimers()
        if (alertActive) {
            alertActive = false
            audioManagerProvider.get()?.apply {
                refreshRoute()
                removeStartCallback(null)
            }
        }
    }

    /**
     * Also restores the count to 5 even when no timers were stored, so the next countdown starts
     * full.
     */
    private fun cancelCountdownTimers() {
        countdownTimers?.let {
            powerManager.cancelTimer(it.first)
            powerManager.cancelTimer(it.second)
            countdownTimers = null
        }

        countdownSeconds = LONG_TEN / 2
    }

    private fun cancelEmergencyMessage() {
        val manager = messageManager
        val msg = manager?.outgoingMessage

        // Only a message started from the emergency button is stopped.
        if(msg?.source == ButtonSource.Emergency) {
            manager?.stop()
        }
    }

    private fun cancelTransmissionTimer() {
        powerManager.cancelTimer(transmissionTimerId)
        transmissionTimerId = NO_TIMER
    }

    private fun cancelLocationHelper() {
        locationHelper?.apply {
            cancel()
        }

        locationHelper = null
    }

    /**
     * Records whether the emergency channel is online right now.
     */
    private fun updateConnectionState() {
        state = if(isChannelOnline()) {
            ChannelConnectionState.CONNECTED
        } else {
            ChannelConnectionState.DISCONNECTED
        }
    }

    /**
     * Only releases the helper while a local emergency is open.
     */
    private fun releaseLocationHelper() {
        synchronized(lock) {
            if(activeChannel == null) {
                return
            }

            cancelLocationHelper()
        }
    }

    /**
     * Bus events are dispatched by numeric type. Types that are not listed are ignored.
     */
    private fun handleEvent(event: Event) {
        when(event.eventType) {
            // A sign-in started for a pending trigger has finished, so the countdown starts from
            // that trigger.
            1 -> {
                synchronized(lock) {
                    val trigger = pendingTrigger ?: return
                    pendingTrigger = null
                    beginCountdown(trigger)
                    pttBus.post(EmergencyPressedEvent(trigger))
                }
            }
            // The sign-in did not go through, so the trigger is dropped.
            2 -> {
                synchronized(lock) { pendingTrigger = null }
            }
            7 -> {
                synchronized(lock) {
                    // Picks the exit method by priority: signed out first, then channel offline,
                    // then channel changed. For example, a device that is both signed out and
                    // offline reports SIGNED_OUT. With none of these, nothing ends.
                    val exitMethod = when {
                        !signInManager.isAuthenticatedConnected -> ExitMethod.SIGNED_OUT
                        !isChannelOnline() -> ExitMethod.EMERGENCY_NOT_CONNECTED
                        isChannelChanged() -> ExitMethod.SERVER
                        else -> ExitMethod.OTHER
                    }
                    if(!signInManager.isAuthenticatedConnected || !isChannelOnline() || isChannelChanged()) {
                        exitEmergency(false, exitMethod)
                    }
                }
            }
            // These types also drop a pending trigger and stop any countdown before exiting.
            22, 23 -> synchronized(lock) { exitEmergency(true, ExitMethod.SIGNED_OUT) }
            25 -> {
                // Watchdog for the outgoing emergency message: with no outgoing message the timer
                // is cancelled, and an encrypted emergency message starts it once.
                val message = messageManager?.outgoingMessage
                if(message == null) {
                    synchronized(lock) {
                        if (transmissionTimerId != NO_TIMER) {
                            cancelTransmissionTimer()
                        }
                    }

                    return
                }

                if(message.source != ButtonSource.Emergency || !message.isEncrypted) {
                    return
                }

                synchronized(lock) {
                    if(transmissionTimerId == NO_TIMER) {
                        // After 10 s, onCountdownExpired matches this id and stops the message
                        // manager.
                        transmissionTimerId = powerManager.startTimer(10000, { onCountdownExpired(it) }, "emergency transmission")
                    }
                }
            }
            158 -> fetchActiveEmergencies()
            else -> {}
        }
    }

    /**
     * Clears both emergency lists even when no local emergency is open, so previously ended remote
     * emergencies can be received again.
     */
    private fun exitEmergency(resetPendingEmergency: Boolean, exitMethod: ExitMethod) {
        if(resetPendingEmergency) {
            pendingTrigger = null
            stopCountdown()
        }

        endEmergencyMode(exitMethod, null, null, null, OpenScreen.TalkScreen, DisconnectReason.DISCONNECT)
        activeEmergencies.clear()
        endedEmergencies.clear()
    }

    /**
     * Asks the server for the channel's active emergencies and brings the local list in line with
     * the answer. It needs a signed-in connection and an online channel.
     */
    private fun fetchActiveEmergencies() {
        if(!signInManager.isAuthenticatedConnected || !isChannelOnline()) {
            return
        }

        val channel = emergencyChannel ?: return
        // The username is captured so a response that arrives after an account change can be
        // recognized and dropped.
        val account = signInManager.getUsername()
        val command = messageEnvironment.createGetEmergencies(channel)
        command.execute(powerManager.executor(), {
            // Ignore failed requests and responses from an earlier session
            if(command.getError() != null || account != signInManager.getUsername()) {
                return@execute
            }

            val targetChannel = emergencyChannel ?: return@execute
            val emergencies = command.getEmergencies()
            // Ids from each entry that parses, including entries with unknown commands. An entry
            // that throws before its id is added is left out, so a matching active emergency is
            // ended as stale.
            val checked = ArrayList<String>()
            emergencies?.let {
                for(index in 0 until it.length()) {
                    try {
                        val emergency = it.getJSONObject(index)
                        val command = emergency.getString("command")
                        val author = ContactAuthor.create(emergency.optString("author"),
                            emergency.optString("author_full_name"), 0, 0, null, null)
                        // Location entries go into history and recents, and start entries go
                        // through the same path as a live start message.
                        if(command.equals("send_location", ignoreCase = true)) {
                            handleLocationCommand(emergency, targetChannel, author)
                        } else if(command.equals("emergency_start", ignoreCase = true)) {
                            buildEmergencyAlert(emergency, targetChannel, author)
                        }

                        checked.add(emergency.optString("emergency_id"))
                    } catch (t: Throwable) {
                        logger.logError("$EMERGENCY_TAG Error parsing active emergency", t)
                    }
                }
            }

            // With a null list, checked stays empty and every active remote emergency is ended.
            removeStaleEmergencies(checked)
        })
    }

    /**
     * A location sent during an active emergency goes into history and recents under its author.
     */
    private fun handleLocationCommand(json: JSONObject, channel: Channel, author: ContactAuthor) {
        // Missing fields fall back to defaults: the current time for timestamp, 0.0 for accuracy,
        // and NaN, as org.json's optDouble gives, for a missing coordinate.
        val timestamp = json.optLong("timestamp", time.now())
        val latitude = json.optDouble("latitude")
        val longitude = json.optDouble("longitude")
        // An empty reverse-geocoded address is stored as null.
        val address = json.optString("rgl").ifEmpty { null }
        val accuracy = json.optDouble("acc", 0.0)
        val emergencyId = json.optString("emergency_id")
        val item = historyList?.addLocationMessage(timestamp, false, channel, latitude, longitude, address, accuracy, emergencyId, json.optString("uumid"))
        recents.addLocation(channel, author, timestamp, latitude, longitude, address, accuracy, emergencyId, item?.getHistoryId())
    }

    /**
     * Shared by the countdown expiry timer and the transmission watchdog; the id decides which one
     * fired.
     */
    private fun onCountdownExpired(id: Long) {
        synchronized(lock) {
            val countdownIds = countdownTimers
            if(countdownIds != null && id == countdownIds.first) {
                // Automatic send timer
                if(!isEmergencyActive) {
                    return
                }

                // Forcing zero makes the following tick finish the countdown whatever count
                // remained.
                countdownSeconds = 0
                emitCountdownTick()
            } else if(id == transmissionTimerId) {
                messageManager?.stop()
                cancelTransmissionTimer()
            }
        }
    }

    /**
     * Ticks from a replaced or cancelled timer set, or after the countdown stopped, are ignored.
     */
    private fun onCountdownTick(id: Long) {
        synchronized(lock) {
            val countdownIds = countdownTimers
            if(countdownIds == null) {
                return
            }
            if((id != countdownIds.second)) {
                return
            }
            if(!isEmergencyActive) {
                return
            }

            emitCountdownTick()
        }
    }

    /**
     * Decrements the count, never below zero, and posts it. A count of 3 becomes 2, posts a tick
     * of 2 and lets the alerter resume; 2 becomes 1 and prepares the alerter; 1 becomes 0 and
     * finishes.
     */
    private fun emitCountdownTick() {
        if(countdownSeconds > 0) {
            countdownSeconds--
        }

        pttBus.post(EmergencyTickEvent(countdownSeconds))
        // The outcome runs on the executor, outside lock, and the methods it calls take the lock
        // again themselves.
        powerManager.execute({
            countdown.resetLocked()
            // At zero, auto-send opens the emergency; otherwise the countdown ends as
            // AUTOMATIC_CANCEL.
            if(countdownSeconds == 0L) {
                if(autoSendEnabled) {
                    onInitiateResult(InitiateResult.AUTOMATIC)
                } else {
                    finishEmergency(InitiateResult.AUTOMATIC_CANCEL)
                }
            } else if(countdownSeconds == LONG_ONE) {
                alerterProvider.get().initializeFor(countdown)
            } else if(countdownSeconds > 1) {
                alerterProvider.get().canResume(countdown)
            }
        }, "outgoing emergency tick")
    }

    /**
     * Converts a remote emergency for display: its initiator's display name or an empty string, a
     * timestamp defaulting to 0, marked as not local.
     */
    private fun EmergencyHistoryItem.toEmergencyItem() : EmergencyInfo {
        return EmergencyInfo(emergencyId, contact, displayNames.getChannelUserDisplayName(channelUser, false).orEmpty(), timestamp ?: 0L, historyId, false)
    }

    /**
     * Adds or updates a remote emergency; starts on any channel other than the emergency channel
     * are dropped.
     */
    private fun receiveEmergency(channel: Contact, channelUser: ChannelUser, emergencyId: String, timestamp: Long) {
        if(!channel.isSameAs(emergencyChannel)) {
            return
        }

        // A fresh history id is generated on every call, even when it ends up unused.
        val historyId = crypto.randomId()
        val emergency = EmergencyHistoryItem(channel, channelUser, emergencyId, historyId, timestamp)
        // Emergencies ended earlier stay ended until exitEmergency clears the list.
        if(ListUtils.find(endedEmergencies, emergency) != null) {
            logger.logDebug("$EMERGENCY_TAG Ignoring previously ended emergency $emergency")
            return
        }

        val history = historyList
        val currentEmergency = ListUtils.find(activeEmergencies, emergency)
        if(currentEmergency == null) {
            logger.logDebug("$EMERGENCY_TAG Adding emergency from $emergency")
            ListUtils.insert(activeEmergencies, emergency)
            // A history record that already exists for this id is not duplicated.
            val historyItem = history?.findItem(-1, emergencyId, -1)
            if(historyItem == null) {
                history?.addIncomingEmergency(channel, channelUser, emergencyId, historyId, timestamp)
                recents.addIncomingEmergency(channel, timestamp, channelUser, emergencyId, historyId)
            }

            // The emergency screen opens only when it would not cover a countdown or the device's
            // own emergency.
            if(!uiManager.isMutedState && !isEmergencyActive && activeChannel == null) {
                emergencyHelper.get().openEmergencyUi(channel as Channel)
            }

            powerManager.execute({ alerterProvider.get().flushFor(null) }, "incoming emergency")
            pttBus.post(EmergencyStartEvent(channel, channelUser, emergencyId))
        } else {
            // A repeated start with an earlier timestamp moves the history item just before it.
            // For example, an item at 1000 reported again at 900 is replaced by one at 899 with a
            // new history id. Later or equal timestamps change nothing.
            history?.apply {
                val current = getItem(currentEmergency.historyId ?: return@apply) ?: return@apply
                if(current.getTimestamp() > timestamp) {
                    currentEmergency.timestamp = timestamp - 1
                    currentEmergency.historyId = historyId
                    removeItem(current)
                    addIncomingEmergency(channel, channelUser, emergencyId, historyId, timestamp - 1)
                }
            }
        }
    }

    /**
     * An id equal to the local emergency's ends the local emergency; any other id ends a remote
     * one. The end event is posted either way, even when the id matched nothing.
     */
    private fun handleEmergencyEnd(contact: Contact, channelUser: ChannelUser, emergencyId: String, reason: DisconnectReason?) {
        if(activeEmergencyId == emergencyId) {
            endLocalEmergency(contact, emergencyId, channelUser, reason)
        } else {
            removeEmergency(contact, emergencyId, channelUser, reason)
        }

        pttBus.post(EmergencyReceivedEvent(contact, channelUser, emergencyId))
    }

    /**
     * Ends every active remote emergency whose id is not in checked.
     */
    private fun removeStaleEmergencies(checked: ArrayList<String>) {
        synchronized(lock) {
            // The loop runs backwards because handleEmergencyEnd removes entries from this list,
            // and removals behind the loop position leave the remaining indices valid.
            for(index in activeEmergencies.indices.reversed()) {
                val emergency = activeEmergencies[index]
                if(checked.contains(emergency.emergencyId)) {
                    continue
                }

                handleEmergencyEnd(emergency.contact, emergency.channelUser, emergency.emergencyId, null)
            }
        }
    }

    /**
     * Tears down the local emergency when another user ends it; the history records the ender's
     * name, or an empty string when it has none.
     */
    private fun endLocalEmergency(activeContact: Contact, emergencyId: String, channelUser: ChannelUser, reason: DisconnectReason?) {
        cancelEmergencyMessage()
        cancelLocationHelper()
        transition?.close()
        transition = null
        activeEmergencyId = null
        emergencySignature = null
        activeChannel = null
        cancelTransmissionTimer()
        // Called as a completed emergency and not from a countdown, so the selection logic in
        // updateUiAfterEnd runs.
        updateUiAfterEnd(false, null, null, null, null, true)
        val historyId = crypto.randomId()
        val timestamp = time.now()
        historyList?.endEmergencyBy(activeContact, null, channelUser.getName().orEmpty(), emergencyId, historyId, timestamp, reason)
        recents.addEmergencyEndBy(activeContact, timestamp, null, channelUser.getName().orEmpty(), emergencyId, historyId, reason)
    }

    /**
     * Looks up the stored item with a probe built from contact, user and id; when nothing matches,
     * nothing is recorded.
     */
    private fun removeEmergency(activeContact: Contact, emergencyId: String, channelUser: ChannelUser, reason: DisconnectReason?) {
        val emergency = ListUtils.find(activeEmergencies, EmergencyHistoryItem(activeContact, channelUser, emergencyId)) ?: return
        logger.logDebug("$EMERGENCY_TAG Removing emergency from $emergency")
        activeEmergencies.remove(emergency)

        if(ListUtils.find(endedEmergencies, emergency) == null) {
            ListUtils.insert(endedEmergencies, emergency)
        }

        val historyId = crypto.randomId()
        val timestamp = time.now()
        // The stored initiator and the ender's name are recorded as separate people.
        historyList?.endEmergencyBy(activeContact, emergency.channelUser, channelUser.getName().orEmpty(), emergencyId, historyId, timestamp, reason)
        recents.addEmergencyEndBy(activeContact, timestamp, emergency.channelUser, channelUser.getName().orEmpty(), emergencyId, historyId, reason)
    }

    /**
     * Ends the local emergency at the user's or system's request; it does nothing when none is
     * open.
     */
    private fun endEmergencyMode(exitMethod: ExitMethod, contact: Contact?, subchannel: String?, channelUser: ChannelUser?, target: OpenScreen?, reason: DisconnectReason?) {
        val channel = activeChannel ?: return
        logger.logDebug("$EMERGENCY_TAG Ending emergency mode")
        reportExit(exitMethod)
        // Reset after reportExit, which has already read the start time.
        pendingRemoteCommand = false
        emergencyStartTime = 0
        cancelEmergencyMessage()
        cancelLocationHelper()

        // End records are written now, and the UI follows when the transition completes with the
        // caller's contact and target.
        activeEmergencyId?.let {
            val historyId = crypto.randomId()
            val endTime = time.now()
            historyList?.endEmergencyWithReason(channel, null, it, historyId, endTime, reason)
            recents.addEmergencyEnd(channel, null, endTime, activeEmergencyId, historyId, reason)

            transition?.close()
            val failover = EmergencyTransition(false, channel, it)
            failover.complete {
                updateUiAfterEnd(false, contact, subchannel, channelUser, target, true)
                transition = null
            }

            transition = failover
        }

        // The id is cleared before activeChannel, so the ChannelChangedEvent(false) carries no id.
        activeEmergencyId = null
        emergencySignature = null
        activeChannel = null
        cancelTransmissionTimer()
    }

    /**
     * Sends the report through reportEmergencyExit with ExitMethod.EXIT, the given start time and
     * false as its last argument.
     */
    private fun reportEmergencyStart(startTime: Long, emergencyId: String) {
        emergencyHelper.get().reportEmergencyExit(ExitMethod.EXIT, emergencyId, startTime, language ?: "Unknown", false)
    }

    /**
     * Final UI and session cleanup after a countdown or emergency ends; callers take lock first.
     */
    private fun updateUiAfterEnd(countdown: Boolean, contact: Contact?, subchannel: String?, channelUser: ChannelUser?, target: OpenScreen?, emergencyStarted: Boolean) {
        val shifts = shifts
        // An unsent emergency from a sign-in/sign-out trigger signs the account out, as when a
        // countdown is cancelled.
        if(!emergencyStarted && buttonType?.isSignInSignOutTrigger() == true) {
            signInManager.clearAccount()
            ClientEventUtils.postEvent(165, pttBus)
        } else if(!countdown && signInManager.isAuthenticatedConnected) {
            if(contact != null) {
                contactSelector.setSelectedContact(contact, subchannel, channelUser, ContactSource.Emergency)
                if(!uiManager.isMutedState && (target == OpenScreen.HistoryScreen || target == OpenScreen.TextingScreen)) {
                    emergencyHelper.get().openConversation(contact, target == OpenScreen.TextingScreen)
                }
            } else if(activeEmergencies.isEmpty()) {
                contactSelector.setSelectedContact(null)
            }
        }

        // The channel was offline before this emergency connected it, so it is deactivated again.
        if(state == ChannelConnectionState.DISCONNECTED) {
            val emergencyChannel = emergencyChannel
            if(emergencyChannel != null) {
                contactManager.setChannelActive(emergencyChannel, false)
            }
        }

        // A shift-start trigger also starts an emergency shift when shifts are enabled and the
        // device is signed in.
        if(shifts != null && shifts.getEnabledState().value && signInManager.isAuthenticatedConnected && buttonType == EmergencyTrigger.SHIFT_START) {
            shifts.startEmergencyShift {
                ClientEventUtils.postEvent(174, pttBus)
            }
        }

        // Runs last because the checks above read the state snapshot and buttonType.
        state = ChannelConnectionState.UNKNOWN
        buttonType = null
    }

    override fun onLocationRequested(helper: SendLocationHelper, contact: Contact) {

    }

    /**
     * Forwards the fix under the current local emergency id, then releases the helper; it is
     * ignored when no local emergency is open.
     */
    override fun onLocationReceived(helper: SendLocationHelper, contact: Contact, latitude: Double, longitude: Double, reverseGeocodedLocation: String?, accuracy: Double) {
        synchronized(lock) {
            if(activeChannel == null) {
                return
            }

            emergencyHelper.get().sendLocation(contact, latitude, longitude, reverseGeocodedLocation, accuracy, activeEmergencyId)
            cancelLocationHelper()
        }
    }

    override fun onLocationError(helper: SendLocationHelper, contact: Contact, error: LocationError) {
        logger.logWarning("$EMERGENCY_TAG Failed to acquire the location ($error)")
        releaseLocationHelper()
    }

    override fun onLocationTimeout(helper: SendLocationHelper, contact: Contact) {
        logger.logWarning("$EMERGENCY_TAG Failed to acquire the location (timeout)")
        releaseLocationHelper()
    }

    /**
     * The location request only starts here, so the alert and the voice message go out without
     * waiting for a fix.
     */
    private fun sendLocationAndAlert(emergencyId: String) {
        synchronized(locationLock) {
            val channel = emergencyChannel ?: return
            if(!emergencyHelper.get().hasLocationPermission()) {
                // We don't have the location permission so we can't send the location
                logger.logWarning("$EMERGENCY_TAG Not sending the location (no location permission)")
            } else if(!emergencyHelper.get().isLocationSharingAllowed(channel)) {
                // Location sharing is not permitted so we can't send the location
                logger.logWarning("$EMERGENCY_TAG Not sending the location (not permitted)")
            } else {
                logger.logDebug("$EMERGENCY_TAG Requesting the location")
                // A helper is taken from the provider for each request and kept so it can be
                // cancelled later.
                val helper = sendLocationHelperFactory.get()
                helper.requestLocation(channel, this, true)
                locationHelper = helper
            }

            // Send the alert
            logger.logDebug("$EMERGENCY_TAG Sending the alert")
            emergencyHelper.get().sendAlert(channel, emergencyId, buttonType)

            // Send a voice message
            logger.logDebug("$EMERGENCY_TAG Starting a voice message")
            messageManager?.createEmergencyMessage(channel, emergencyId)
        }
    }
}
