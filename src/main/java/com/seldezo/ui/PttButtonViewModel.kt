package com.seldezo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.seldezo.analytics.PttErrorAnalytics
import com.seldezo.config.Config
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.Alerter
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.core.TalkTab
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.messages.OutgoingVoiceMessage
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButtons
import com.seldezo.pttbuttons.PttKeyProcessor
import dagger.Lazy
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.roundToInt
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The on-screen PTT button of a talk page: pressing it records a message to the bound contact,
 * releasing it sends (or, when cancelled, drops) the message. Turning the button as a knob sets
 * the playback volume. The talk page observes the LiveData getters; the dispatch screen collects
 * the flows.
 */
class PttButtonViewModel @Inject constructor(
    private val config: Config,
    private val languageManager: LanguageManager,
    private val messageEnvironment: MessageEnvironment,
    private val logger: Logger,
    private val pttKeyProcessor: PttKeyProcessor,
    private val coreButtons: PttButtons,
    private val permissions: Permissions,
    private val messageManagerProvider: Provider<MessageManager>,
    private val selectedContactLazy: Lazy<ContactSelector>,
    private val uiManagerLazy: Lazy<UiManager>,
    private val contactSelector: ContactSelector,
    private val signInManager: SignInManager,
    private val alerterLazy: Lazy<Alerter>,
    private val phoneCallStateMonitor: PhoneCallStateMonitor,
    private val pttAnalytics: PttErrorAnalytics,
) : ViewModel(), RoundButton.ButtonListener, RoundButton.KnobListener {

    val orientationRequests: LiveData<Unit> = MutableLiveData()
    val stateChanges: LiveData<Unit> = MutableLiveData()
    val talking: LiveData<Boolean> = MutableLiveData(false)
    val noMicNudge: LiveData<Boolean> = MutableLiveData(false)
    val messages: LiveData<String> = MutableLiveData()
    val volume: LiveData<Pair<Boolean, String>> = MutableLiveData()
    val micPermissionRequests: LiveData<Unit> = MutableLiveData()

    private val orientation = events<Unit>()
    private val finish = events<Unit>()
    private val message = events<String>()
    private val permissionRequest = events<Unit>()

    /** Set once the microphone was asked for, until the answer arrives; one request at a time. */
    var isPermissionRequested = false

    /** While false, the button takes no presses. */
    var enabled = true
        set(value) {
            field = value
            buttons().forEach { it.setActionDisabled(!value || !canTalk) }
        }

    private var lightTheme = true
    private var canTalk = true
    private var dispatchMode = false
    private var pageSelected = false
    private var tab: TalkTab? = null
    private var contact: Contact? = null
    private var channelUser: ChannelUser? = null
    private var buttonsSupplier: () -> List<RoundButton?>? = { null }
    private var outgoing: OutgoingVoiceMessage? = null
    private var outgoingContact: Contact? = null

    fun orientationFlow(): Flow<Unit> = orientation
    fun finishFlow(): Flow<Unit> = finish
    fun messageFlow(): Flow<String> = message
    fun permissionRequestFlow(): Flow<Unit> = permissionRequest

    /** Attaches the page's buttons and the contact that a press talks to. */
    fun bind(lightTheme: Boolean, contact: Contact?, channelUser: ChannelUser?, supplier: () -> List<RoundButton?>?) {
        this.lightTheme = lightTheme
        this.contact = contact
        this.channelUser = channelUser
        buttonsSupplier = supplier
        for (button in buttons()) {
            button.setListener(this)
            button.setKnobListener(this)
            button.setActionDisabled(!enabled || !canTalk)
        }
        post(stateChanges, Unit)
    }

    /** The dispatch screen's form of [bind]; it passes the dark theme flag. */
    fun start(darkTheme: Boolean, contact: Contact?, channelUser: ChannelUser?, buttons: () -> List<RoundButton?>?) =
        bind(!darkTheme, contact, channelUser, buttons)

    /** Talks to [contact] from now on, keeping the buttons already bound. */
    fun updateFrom(contact: Contact?) {
        this.contact = contact
        refresh()
    }

    fun setLightTheme(light: Boolean) {
        if (lightTheme == light) return
        lightTheme = light
        post(stateChanges, Unit)
    }

    fun setCanTalk(canTalk: Boolean) {
        this.canTalk = canTalk
        buttons().forEach { it.setActionDisabled(!enabled || !canTalk) }
        // A message in progress to a contact that can no longer be talked to is dropped.
        if (!canTalk && outgoing != null) stopTalking(true)
    }

    fun setDispatchMode(dispatch: Boolean?) {
        dispatchMode = dispatch == true
        post(stateChanges, Unit)
    }

    fun onPageStateChanged(selected: Boolean, tab: TalkTab?) {
        pageSelected = selected
        this.tab = tab
        // Leaving the page ends a message that its button started.
        if (!selected && outgoing != null) stopTalking(false)
    }

    /** Re-reads the state the button shows (texts follow the language, the mic the permission). */
    fun refresh() {
        // A signed-out session closes the screens that talk through this button.
        if (!signInManager.isSignedIn()) finish.tryEmit(Unit)
        if (permissions.hasMicrophone()) {
            isPermissionRequested = false
            post(noMicNudge, false)
        }
        buttons().forEach { it.setActionDisabled(!enabled || !canTalk) }
        post(stateChanges, Unit)
    }

    override fun onPress(button: RoundButton) {
        val contact = contact ?: return
        // A hardware button that is talking keeps the channel; the screen button waits.
        if (pttKeyProcessor.isBusy()) return
        pttAnalytics.trackPttButton(null)
        if (!canTalk || !signInManager.isSignedIn()) {
            fail(languageManager.getString("toast_channel_cant_talk"))
            return
        }
        if (!permissions.hasMicrophone()) {
            post(noMicNudge, true)
            pttAnalytics.trackPttError("no_mic_permission", ButtonSource.Screen)
            if (!isPermissionRequested) {
                isPermissionRequested = true
                post(micPermissionRequests, Unit)
                permissionRequest.tryEmit(Unit)
            }
            return
        }
        if (phoneCallStateMonitor.isInCall()) {
            fail(languageManager.getString(if (dispatchMode) "dispatch_error_dispatcher_in_call" else "dispatch_error_driver_in_call"))
            return
        }
        val started = messageManagerProvider.get()
            .startOutgoingMessageTo(ButtonSource.Screen, null, contact, null, channelUser)
        if (started == null) {
            pttAnalytics.trackPttError("start_failed", ButtonSource.Screen)
            fail(languageManager.getString("toast_channel_cant_talk"))
            return
        }
        logger.logDebug("(PTT) Screen button started a message to ${contact.getName()}")
        outgoing = started
        outgoingContact = contact
        // The screen orientation is held while talking, so a turn of the device does not restart
        // the page under the finger.
        post(orientationRequests, Unit)
        orientation.tryEmit(Unit)
        post(talking, true)
        post(stateChanges, Unit)
    }

    override fun onRelease(button: RoundButton, cancel: Boolean) {
        if (outgoing != null) stopTalking(cancel)
    }

    override fun onKnobModeRequested(button: RoundButton): Boolean = outgoing == null

    override fun onKnobModeExit(button: RoundButton) {
        post(volume, false to "")
    }

    /** Turning by one revolution either way spans the whole volume range from the middle. */
    override fun onKnobChanged(button: RoundButton, position: Double) {
        val percent = ((position.coerceIn(-1.0, 1.0) + 1.0) * 50.0).roundToInt()
        messageManagerProvider.get().setVolume(percent)
        post(volume, true to "$percent%")
    }

    override fun onCleared() {
        if (outgoing != null) stopTalking(true)
        buttons().forEach {
            it.setListener(null)
            it.setKnobListener(null)
        }
    }

    private fun stopTalking(cancel: Boolean) {
        val messageManager = messageManagerProvider.get()
        if (cancel) messageManager.cancelFor(outgoingContact) else messageManager.stopFor(outgoingContact)
        outgoing = null
        post(orientationRequests, Unit)
        orientation.tryEmit(Unit)
        post(talking, false)
        post(stateChanges, Unit)
    }

    private fun fail(text: String) {
        post(messages, text)
        message.tryEmit(text)
    }

    private fun buttons(): List<RoundButton> = buttonsSupplier().orEmpty().filterNotNull()

    private fun <T> post(data: LiveData<T>, value: T) {
        (data as MutableLiveData<T>).postValue(value)
    }

    private fun <T> events() = MutableSharedFlow<T>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
