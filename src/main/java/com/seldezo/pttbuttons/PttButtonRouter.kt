/*
 * Routes hardware key events and accessory button events either to registered PTT press callbacks
 * or, while creation callbacks are registered, into a learning mode that records key presses and
 * reports a newly identified button. In normal mode events are matched against the known buttons,
 * optionally through a per-key AccessoryKeyProcessor, and end as onPttPress or onPttRelease calls.
 * In learning mode the shared key history and three timers decide when a press sequence is
 * complete before onButtonCreated or onButtonNotRecognized is sent. Callbacks are held weakly and
 * pruned on each notify, after which the lifecycle handler and Bluetooth audio state are
 * recomputed. setPressCallback must run first, because it sets started and builds the input
 * processors; before that, most entry points return NOT_HANDLED or false.
 */
package com.seldezo.pttbuttons

import android.view.KeyEvent
import com.seldezo.audio.AudioManager
import com.seldezo.config.Config
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.ContactSource
import com.seldezo.core.Logger
import com.seldezo.core.PowerManager
import com.seldezo.core.SdkHelper
import com.seldezo.di.ForegroundScope
import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.lifecycle.ForegroundBackgroundHandler
import com.seldezo.lifecycle.ForegroundState
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageSource
import com.seldezo.platform.buttons.ConnectedHeadsetPttButton
import com.seldezo.platform.buttons.PttButtonBase
import com.seldezo.platform.input.AccessoryKeyProcessor
import com.seldezo.platform.input.ButtonMatcher
import com.seldezo.platform.input.KeyEventHistory
import com.seldezo.platform.input.KeyEventHistoryImpl
import com.seldezo.platform.input.KeyHistoryEntry
import com.seldezo.platform.input.KeyHistoryItem
import com.seldezo.platform.input.PressDispatcher
import com.seldezo.platform.timers.BackgroundTimer
import com.seldezo.pttbus.PttBus
import com.seldezo.util.Runner
import com.seldezo.util.TimeUtils
import dagger.Lazy
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.lang.ref.WeakReference
import java.util.LinkedList
import javax.inject.Inject
import javax.inject.Provider

/**
 * Audio, message and SDK helper providers may yield null; every use goes through a safe call, so a
 * missing service just skips that step.
 */
class PttButtonRouter @Inject constructor(
    private val pttButtons: PttButtons,
    private val audioManagerProvider: Provider<AudioManager?>,
    private val contactSelector: ContactSelector,
    @ForegroundScope private val uiRunner: Runner,
    private val messageManagerProvider: Provider<MessageManager?>,
    private val foregroundActivityTrackerProvider: Provider<ForegroundActivityTracker>,
    private val logger: Logger,
    private val config: Config,
    private val powerManager: PowerManager,
    private val sdkHelperProvider: Provider<SdkHelper?>,
    private val pttBusProvider: Lazy<PttBus>
) : PttKeyProcessor {

    /**
     * Handles the headset hook key code; secondaryInput handles the play-pause key code.
     * getInputFor picks between them, and both are null until setPressCallback and again after
     * stop.
     */
    private var primaryInput: AccessoryKeyProcessor? = null
    private var secondaryInput: AccessoryKeyProcessor? = null
    /**
     * Registered only while at least one press or creation callback is held, so lifecycle changes
     * recompute audio state only when someone listens.
     */
    private var foregroundHandler: ForegroundBackgroundHandler? = null
    /**
     * Set only by setPressCallback and cleared by stop; gates every public entry point.
     */
    private var started: Boolean = false
    /**
     * Set by reset; hook and play-pause releases within 1000 ms after it are ignored.
     */
    private var lastResumeTime: Long = 0
    private var pendingKeyEvent: KeyEvent? = null
    /**
     * Weak references keep the router from holding callback owners alive; collected entries are
     * removed on the next notify of that list.
     */
    private val pressCallbacks: LinkedList<WeakReference<PttButtonPressCallback>> = LinkedList()
    private val creationCallbacks: LinkedList<WeakReference<PttButtonCreationCallback>> = LinkedList()
    private val addButtonTimer = BackgroundTimer()
    private val releaseTimer = BackgroundTimer()
    private val sppWaitTimer = BackgroundTimer()
    private val disposables = CompositeDisposable()
    /**
     * Passed to both AccessoryKeyProcessors, so their processing and the router's double-press and
     * same-key checks read the same entries.
     */
    private val keyEventHistory: KeyEventHistory = KeyEventHistoryImpl()

    /**
     * Fetched from the provider on every access rather than cached.
     */
    private val foregroundTracker: ForegroundActivityTracker
        get() = foregroundActivityTrackerProvider.get()

    /**
     * Idempotent: adds one handler when the first callback appears and removes it when both lists
     * become empty. Callers run it under the router lock, after each list change.
     */
    private fun updateForegroundHandler() {
        if (pressCallbacks.isEmpty() && creationCallbacks.isEmpty()) {
            val handler = foregroundHandler
            if (handler != null) {
                foregroundTracker.removeHandler(handler)
                foregroundHandler = null
                return
            }
            return
        }
        if (foregroundHandler != null) return
        val handler: ForegroundBackgroundHandler = object : ForegroundBackgroundHandler {
            override fun onLifecycleChanged(state: ForegroundState) {
                // The change is posted to the UI runner, then the router lock is taken so the
                // audio decision reads the callback lists consistently with concurrent edits.
                uiRunner.post(Runnable {
                    synchronized(this@PttButtonRouter) { updateAudioState() }
                })
            }
        }
        foregroundTracker.addHandler(handler)
        foregroundHandler = handler
    }

    private fun updateAudioState() {
        audioManagerProvider.get()?.setBluetoothEnabled(shouldAudioBeActive())
    }

    /**
     * Clears history outside the lock, then drops all creation callbacks, which ends learning
     * mode, and stops the add-button timer. Press callbacks are kept.
     */
    private fun resetState() {
        keyEventHistory.clear()
        synchronized(this) {
            creationCallbacks.clear()
            addButtonTimer.stop()
            updateForegroundHandler()
            updateAudioState()
        }
    }

    /**
     * Mirrors the last recorded outcome: a HANDLED last entry yields IGNORED, which the public
     * processKeyEvent does not record, so the HANDLED entry stays last for further repeats. Empty
     * history or any other last result yields NOT_HANDLED.
     */
    private fun getHandledResult(): KeyProcessResult {
        val lastItem = keyEventHistory.lastEntry()
            ?: return KeyProcessResult.NOT_HANDLED
        return if (lastItem.result === KeyProcessResult.HANDLED) {
            KeyProcessResult.IGNORED
        } else {
            KeyProcessResult.NOT_HANDLED
        }
    }

    /**
     * Checks run in priority order: an active SDK helper forces false, learning mode forces true,
     * no press callbacks gives false, then the answer depends on lifecycle. Example: one press
     * callback, app in background, buttons loaded, returns true.
     */
    private fun shouldAudioBeActive(): Boolean {
        if (sdkHelperProvider.get()?.isActive() == true) {
            return false
        }
        if (creationCallbacks.isNotEmpty()) {
            return true
        }
        if (pressCallbacks.isEmpty()) {
            return false
        }
        if (foregroundTracker.state != ForegroundState.Foreground) {
            return pttButtons.isLoaded()
        }
        return pttButtons.isSupported()
    }

    private fun cancelSppWait() {
        sppWaitTimer.stop()
    }

    /**
     * Returns the pending event only if started, it is a hook or play-pause key, and it is at most
     * 1000 ms old. Example: event time 5000 and clock 5800 returns it (6000 is not below 5800);
     * clock 6100 returns null.
     */
    override val lastKeyEvent: KeyEvent?
        get() {
            if (!started) {
                return null
            }
            val keyEvent = pendingKeyEvent
            if (keyEvent == null) {
                return null
            }
            if (!MediaKeys.isPlayPauseKey(keyEvent.getKeyCode())
                && !MediaKeys.isHeadsetHookKey(keyEvent.getKeyCode())
            ) {
                return null
            }
            if (keyEvent.getEventTime() + 1000L < TimeUtils.elapsedRealtime()) {
                return null
            }
            return keyEvent
        }

    /**
     * True exactly when learning mode is on, meaning any creation callback reference is held, even
     * one already collected and not yet pruned.
     */
    override fun isActive(): Boolean {
        return creationCallbacks.isNotEmpty()
    }

    /**
     * Leaves learning mode and clears history, but only after start.
     */
    override fun flushPending() {
        if (!started) {
            return
        }
        resetState()
    }

    /**
     * After this, inputs are null, press callbacks are gone and the bus subscription is disposed,
     * so every entry point reports not handled until setPressCallback runs again.
     */
    override fun stop() {
        started = false
        primaryInput?.stop()
        primaryInput = null
        secondaryInput?.stop()
        secondaryInput = null
        synchronized(this) { pressCallbacks.clear() }
        resetState()
        disposables.clear()
    }

    /**
     * Opens the 1000 ms window in which hook and play-pause releases are ignored. The inputs are
     * stopped but kept, so later events still reach them.
     */
    override fun reset() {
        lastResumeTime = TimeUtils.elapsedRealtime()
        secondaryInput?.stop()
        primaryInput?.stop()
    }

    /**
     * A null input counts as not busy; either busy input makes the router busy.
     */
    override fun isBusy(): Boolean {
        var busy = false
        if (primaryInput?.isBusy() ?: false) {
            busy = true
        }
        if (secondaryInput?.isBusy() ?: false) {
            busy = true
        }
        return busy
    }

    /**
     * Normalizes the event first, so every later check sees the normalized code. Any result except
     * IGNORED is appended to the history, which feeds the double-press, same-key and learning
     * logic.
     */
    override fun processKeyEvent(event: KeyEvent): KeyProcessResult {
        if (!started) {
            return KeyProcessResult.NOT_HANDLED
        }
        val normalizedEvent = MediaKeys.normalizeKeyEvent(event)
        val identifier = KeyIdentifierHolder.identifier
        if (identifier != null) {
            // Action 0 is treated as a press and must pass the PTT broadcast check; every other
            // action must pass the special-key check. A blocked event is reported HANDLED and so
            // is recorded.
            val blocked = if (normalizedEvent.getAction() == 0) {
                !identifier.isPttKeyBroadcast(normalizedEvent.getKeyCode(), false)
            } else {
                !identifier.isSpecialKeyBroadcast(normalizedEvent.getKeyCode(), false)
            }
            if (blocked) {
                return KeyProcessResult.HANDLED
            }
            // The identifier's own PTT key is not routed here and leaves no history entry.
            if (identifier.isPttKey(normalizedEvent.getKeyCode())) {
                return KeyProcessResult.IGNORED
            }
        }
        val result = if (!isActive()) {
            processKeyEvent(normalizedEvent, identifier)
        } else {
            dispatchKeyEvent(normalizedEvent, identifier)
        }
        if (result != KeyProcessResult.IGNORED) {
            keyEventHistory.add(KeyHistoryEntry(normalizedEvent, result))
        }
        return result
    }

    /**
     * Release path for normal mode. Callbacks are always notified before the history check,
     * because of the short-circuit order. The result is HANDLED if any callback returned true or
     * the history holds any entry.
     */
    override fun processDeferredEvent(
        button: PttButton,
        event: KeyEvent?,
        keyIdentifier: HardwareKeyIdentifier?
    ): KeyProcessResult {
        if (isActive() || !started) {
            return KeyProcessResult.NOT_HANDLED
        }
        if (notifyCallbacksAny(pressCallbacks) {
                it.onPttRelease(button, event, 0, ButtonAction2.Ptt1, keyIdentifier)
            }
            || keyEventHistory.hasEntries()
        ) {
            return KeyProcessResult.HANDLED
        }
        return KeyProcessResult.NOT_HANDLED
    }

    /**
     * Press path for normal mode; HANDLED only when some callback returned true. Index 0 and Ptt1
     * are fixed for key-originated presses.
     */
    override fun processButtonEvent(
        button: PttButton,
        event: KeyEvent?,
        keyIdentifier: HardwareKeyIdentifier?
    ): KeyProcessResult {
        if (isActive() || !started) {
            return KeyProcessResult.NOT_HANDLED
        }
        if (notifyCallbacksAny(pressCallbacks) {
                it.onPttPress(button, event, 0, ButtonAction2.Ptt1, keyIdentifier)
            }
        ) {
            return KeyProcessResult.HANDLED
        }
        return KeyProcessResult.NOT_HANDLED
    }

    /**
     * Only the first update starts the 300 ms wait, and later updates do not restart it. Example:
     * updates at 0 and 200 ms lead to release handling at 300 ms, unless a non-update event
     * arrives earlier, cancels the wait and is handled at once.
     */
    private fun scheduleSppWait(
        event: AccessoryButtonEvent,
        keyIdentifier: HardwareKeyIdentifier?
    ) {
        if (sppWaitTimer.isRunning) return
        sppWaitTimer.start(
            SPP_WAIT_MS,
            Runnable {
                cancelSppWait()
                handleAccessoryRelease(event, keyIdentifier)
            },
            "wait for spp"
        )
    }

    /**
     * Marks the router started, ends any learning session and builds fresh input processors. Each
     * one has its own PressDispatcher that targets this router. The callback is appended, so
     * earlier ones stay registered. Bus code 118 triggers an audio recompute through a
     * subscription that stop disposes.
     */
    override fun setPressCallback(callback: PttButtonPressCallback) {
        started = true
        resetState()
        primaryInput = AccessoryKeyProcessor(
            logger,
            keyEventHistory,
            PressDispatcher(config.pttPressSettings(), powerManager, this, uiRunner, logger),
            MediaKeys.headsetHookKeyCode()
        )
        secondaryInput = AccessoryKeyProcessor(
            logger,
            keyEventHistory,
            PressDispatcher(config.pttPressSettings(), powerManager, this, uiRunner, logger),
            MediaKeys.playPauseKeyCode()
        )
        synchronized(this) {
            pressCallbacks.add(WeakReference<PttButtonPressCallback>(callback))
            updateForegroundHandler()
            updateAudioState()
        }
        pttBusProvider.get()
            .subscribeToCode(118) {
                updateAudioState()
                Unit
            }
            .addTo(disposables)
    }

    /**
     * Returns false before start or when the identifier filters out a PttButtonBase button; in
     * that filter a press needs the PTT broadcast check and any other action needs the special-key
     * check. Every event that passes returns true, whether it drives learning mode or is
     * dispatched by subtype.
     */
    override fun processAccessoryEvent(
        event: AccessoryButtonEvent,
        keyIdentifier: HardwareKeyIdentifier?
    ): Boolean {
        if (!started) {
            return false
        }
        if (keyIdentifier != null) {
            val ptt = event.button as? PttButtonBase
            if (ptt != null) {
                if (event.action == ButtonAction.PRESSED) {
                    if (!keyIdentifier.isPttKeyBroadcast(ptt.keyCode, true)) {
                        return false
                    }
                } else if (!keyIdentifier.isSpecialKeyBroadcast(ptt.keyCode, true)) {
                    return false
                }
            }
        }
        return if (isActive()) {
            // In learning mode, update events only signal that a press was seen and defer the
            // decision, while a final event resolves it immediately.
            if (event.isUpdate) {
                notifyCallbacks(creationCallbacks) {
                    it.onButtonPressDetected()
                }
                scheduleSppWait(event, keyIdentifier)
                return true
            }
            cancelSppWait()
            handleAccessoryRelease(event, keyIdentifier)
            true
        } else {
            // Events arriving with an identifier are attributed to the channel selector; all
            // others to the accessory.
            val source =
                keyIdentifier?.let { ContactSource.ChannelSelector }
                    ?: ContactSource.Accessory
            when (event.subtype) {
                ButtonAction2.Ptt1, ButtonAction2.Ptt2, ButtonAction2.Sos -> {
                    when (event.action) {
                        ButtonAction.PRESSED -> {
                            dispatchPress(event.button, event.index, event.subtype, keyIdentifier)
                        }
                        ButtonAction.RELEASED -> {
                            dispatchRelease(event.button, event.index, event.subtype, keyIdentifier)
                        }
                        else -> {
                            logger.logWarning("(BUTTONS) Unexpected event, please investigate")
                        }
                    }
                }
                // This and the navigation branches below act on every action except RELEASED, so
                // one press and release steps only once.
                ButtonAction2.ContactSwitchMode -> {
                    if (event.action != ButtonAction.RELEASED) {
                        keyIdentifier?.release()
                    }
                }
                ButtonAction2.Replay -> {
                    if (event.action != ButtonAction.RELEASED) {
                        messageManagerProvider.get()?.replay(MessageSource.ACCESSORY)
                    }
                }
                ButtonAction2.Previous -> {
                    if (event.action != ButtonAction.RELEASED) {
                        // The identifier's list source picks which list to step through; a null
                        // identifier or any other source uses the general previous selection.
                        when (keyIdentifier?.source) {
                            ContactListSource.RECENTS ->
                                contactSelector.selectPreviousRecent(
                                    source,
                                    true,
                                    null
                                )
                            ContactListSource.CHANNELS ->
                                contactSelector.selectPreviousChannel(
                                    source,
                                    true,
                                    null
                                )
                            ContactListSource.USERS ->
                                contactSelector.selectPreviousUser(
                                    source,
                                    true,
                                    null
                                )
                            ContactListSource.INDEXED ->
                                contactSelector.selectPreviousIndexedContact(
                                    source,
                                    true,
                                    null
                                )
                            else ->
                                contactSelector.selectPrevious(
                                    source,
                                    true
                                )
                        }
                    }
                }
                ButtonAction2.Next -> {
                    if (event.action != ButtonAction.RELEASED) {
                        when (keyIdentifier?.source) {
                            ContactListSource.RECENTS ->
                                contactSelector.selectNextRecent(
                                    source,
                                    true
                                )
                            ContactListSource.CHANNELS ->
                                contactSelector.selectNextChannel(
                                    source,
                                    true
                                )
                            ContactListSource.USERS ->
                                contactSelector.selectNextUser(
                                    source,
                                    true
                                )
                            ContactListSource.INDEXED ->
                                contactSelector.selectNextIndexedContact(
                                    source,
                                    true
                                )
                            else ->
                                contactSelector.selectNext(
                                    source,
                                    true
                                )
                        }
                    }
                }
                // Always steps through recents, whatever the identifier's source.
                ButtonAction2.PreviousRecent -> {
                    if (event.action != ButtonAction.RELEASED) {
                        contactSelector.selectPreviousRecent(source, true)
                    }
                }
                ButtonAction2.NextRecent -> {
                    if (event.action != ButtonAction.RELEASED) {
                        contactSelector.selectNextRecent(source, true)
                    }
                }
            }
            true
        }
    }

    /**
     * true selects the play-pause processor and false the headset hook processor.
     */
    private fun getInputFor(usb: Boolean): AccessoryKeyProcessor? {
        return if (usb) secondaryInput else primaryInput
    }

    private fun dispatchPress(
        btn: PttButton,
        index: Int,
        subtype: ButtonAction2,
        keyIdentifier: HardwareKeyIdentifier?
    ) {
        notifyCallbacks(pressCallbacks) { it.onPttPress(btn, null, index, subtype, keyIdentifier) }
    }

    /**
     * Accessory events carry no KeyEvent, so callbacks receive null.
     */
    private fun dispatchRelease(
        btn: PttButton,
        index: Int,
        subtype: ButtonAction2,
        keyIdentifier: HardwareKeyIdentifier?
    ) {
        if (btn is ConnectedHeadsetPttButton) {
            isBusy()
        }
        notifyCallbacks(pressCallbacks) { it.onPttRelease(btn, null, index, subtype, keyIdentifier) }
    }

    /**
     * Runs for every hook or play-pause event in learning mode. If release polling is already
     * running, it restarts with the shorter 400 ms period. Otherwise the 400 ms add-button
     * countdown restarts, except for a double press while it runs. Example: a key repeat at 300 ms
     * keeps the original deadline at 400 ms.
     */
    private fun handleKeyRelease(event: KeyEvent, keyIdentifier: HardwareKeyIdentifier?) {
        if (releaseTimer.isRunning) {
            releaseTimer.stop()
            scheduleReleaseTimer(ADD_BUTTON_DELAY_MS, keyIdentifier)
            return
        }
        if (!isDoublePress(event) || !addButtonTimer.isRunning) {
            addButtonTimer.stop()
            scheduleAddButton(keyIdentifier)
        }
    }

    /**
     * Normal-mode handling: deferral and ignore rules first, then matching against known buttons,
     * then repeat suppression, then the per-key processor for connected headset buttons, then a
     * plain press or release dispatch.
     */
    private fun processKeyEvent(
        event: KeyEvent,
        keyIdentifier: HardwareKeyIdentifier?
    ): KeyProcessResult {
        val isPress = event.action == 0
        val keyCode = event.keyCode

        if (MediaKeys.isHeadsetHookKey(keyCode)) {
            val helper = sdkHelperProvider.get()
            if (helper != null && helper.isActive()) {
                // While the SDK helper is active, hook key events are left to it.
                return KeyProcessResult.SHOULD_DEFER
            }
        }
        if ((MediaKeys.isHeadsetHookKey(keyCode) || MediaKeys.isPlayPauseKey(keyCode))
            && !isPress
        ) {
            val nowMs = lastResumeTime
            // Example: a resume at 10000 ignores a release at 10700 but not one at 11200; a zero
            // resume time disables the window.
            if (nowMs > 0 && nowMs + 1000 >= TimeUtils.elapsedRealtime()) {
                return KeyProcessResult.IGNORED
            }
        }
        if (keyCode == 4) {
            return KeyProcessResult.SHOULD_DEFER
        }
        // Matches a one-entry history against known buttons; an unknown key is not handled here.
        val tempKeys = listOf(KeyHistoryEntry(event, KeyProcessResult.HANDLED))
        val button = ButtonMatcher(tempKeys).findButton(pttButtons)
            ?: return KeyProcessResult.NOT_HANDLED
        // Repeats and duplicates of a press are not dispatched again; they reuse the last recorded
        // outcome.
        if (isPress && (isDoublePress(event) || isSameKeyAsLast(event))) {
            return getHandledResult()
        }
        if (isPress && isSameKeyAsLast(event)) {
            return getHandledResult()
        }
        // The per-key processor turns raw events into PRESSED, RELEASED or UNCHANGED. UNCHANGED is
        // consumed, and any other outcome or a missing processor falls through to plain handling.
        if (button is ConnectedHeadsetPttButton) {
            val input = getInputFor(button.usb)
            if (input != null) {
                when (input.process(button, event, isPress)) {
                    ButtonAction.PRESSED -> {
                        return processButtonEvent(button, event, keyIdentifier)
                    }
                    ButtonAction.RELEASED -> {
                        return processDeferredEvent(button, event, keyIdentifier)
                    }
                    ButtonAction.UNCHANGED -> {
                        return KeyProcessResult.HANDLED
                    }
                    else -> {
                    }
                }
            }
        }
        if (isPress) {
            return processButtonEvent(button, event, keyIdentifier)
        }
        return processDeferredEvent(button, event, keyIdentifier)
    }

    /**
     * True for an auto-repeat of hook or play-pause, or when the latest recorded press has this
     * event's down time. Example: a stored press with downTime 7000 and a new event with downTime
     * 7000 counts as a double press.
     */
    private fun isDoublePress(event: KeyEvent): Boolean {
        if (event.getRepeatCount() > 0
            && (MediaKeys.isHeadsetHookKey(event.getKeyCode())
                || MediaKeys.isPlayPauseKey(event.getKeyCode()))
        ) {
            return true
        }
        val events = keyEventHistory.entriesWithAction(0)
        if (!(events.isNotEmpty() && events.last().downTime == event.getDownTime())) {
            return false
        }
        return true
    }

    /**
     * Compares action and key code with the latest history entry; empty history gives false.
     */
    private fun isSameKeyAsLast(event: KeyEvent): Boolean {
        val previousItem = keyEventHistory.lastEntry()
            ?: return false
        val lastItem = (keyEventHistory.lastEntry()
            ?: return false)
        if (lastItem.action == event.action
            && previousItem.keyCode == event.keyCode
        ) {
            return true
        }
        return false
    }

    /**
     * Learning mode. Hook and play-pause events drive the timers and are recorded here. Any other
     * key is offered at once as a one-event candidate. IGNORED is returned so the public method
     * does not record the event a second time.
     */
    private fun dispatchKeyEvent(
        event: KeyEvent,
        keyIdentifier: HardwareKeyIdentifier?
    ): KeyProcessResult {
        if (PTT_KEY_CODES.contains(event.keyCode)) {
            handleKeyRelease(event, keyIdentifier)
            keyEventHistory.add(KeyHistoryEntry(event, KeyProcessResult.HANDLED), false)
            return KeyProcessResult.IGNORED
        }
        dispatchEvents(listOf(KeyHistoryEntry(event, KeyProcessResult.HANDLED)), keyIdentifier)
        return KeyProcessResult.IGNORED
    }

    /**
     * ButtonMatcher builds a candidate from all given entries; no candidate sends
     * onButtonNotRecognized to every live creation callback instead of onButtonCreated.
     */
    private fun dispatchEvents(
        events: Iterable<KeyHistoryItem>,
        keyIdentifier: HardwareKeyIdentifier?
    ) {
        val button = ButtonMatcher(events).createButton()
        if (button == null) {
            notifyCallbacks(creationCallbacks) { it.onButtonNotRecognized() }
            return
        }
        notifyCallbacks(creationCallbacks) { it.onButtonCreated(button, keyIdentifier) }
    }

    /**
     * An accessory button whose code is the identifier's own PTT key is dropped silently. If no
     * creation callback accepts the button, every one of them is told it was not recognized.
     */
    private fun handleAccessoryRelease(
        event: AccessoryButtonEvent,
        keyIdentifier: HardwareKeyIdentifier?
    ) {
        if (keyIdentifier != null) {
            val code = event.button as? PttButtonKeyCode
            if (code != null && keyIdentifier.isPttKey(code.keyCode)) {
                return
            }
        }
        if (!notifyCallbacksAny(creationCallbacks) { it.onAccessoryButtonCreated(event.button, keyIdentifier) }) {
            notifyCallbacks(creationCallbacks) { it.onButtonNotRecognized() }
        }
    }

    /**
     * Ignored before start. resetState drops the previous creation callbacks first, so the array
     * replaces them; an empty array leaves learning mode off.
     */
    override fun setCreationCallbacks(callbacks: Array<PttButtonCreationCallback>) {
        if (started) {
            resetState()
            synchronized(this) {
                var i = 0
                val length = callbacks.size
                while (i < length) {
                    val callback = callbacks[i]
                    ++i
                    creationCallbacks.add(WeakReference<PttButtonCreationCallback>(callback))
                }
                updateForegroundHandler()
                updateAudioState()
            }
        }
    }

    /**
     * Each live callback is called because doNotify is evaluated before the OR, so one true result
     * does not skip later callbacks. Audio and handler are recomputed after pruning, since the
     * list may have emptied.
     */
    private fun <T> notifyCallbacksAny(
        callbacks: MutableList<WeakReference<T>>,
        doNotify: (T) -> Boolean
    ): Boolean {
        var handled = false
        synchronized(this) {
            // Notifies live callbacks and drops references that were collected
            callbacks.removeAll {
                val callback = it.get()
                if (callback != null) {
                    handled = doNotify(callback) || handled
                }
                callback == null
            }
            updateForegroundHandler()
            updateAudioState()
        }
        return handled
    }

    private fun <T> notifyCallbacks(
        callbacks: MutableList<WeakReference<T>>,
        doNotify: (T) -> Unit
    ) {
        synchronized(this) {
            // Notifies live callbacks and drops references that were collected
            callbacks.removeAll {
                val callback = it.get()
                if (callback != null) {
                    doNotify(callback)
                }
                callback == null
            }
            updateForegroundHandler()
            updateAudioState()
        }
    }

    /**
     * Polls the history each period: when the latest entry is not a press (or the history is
     * empty), the whole history goes out as one candidate and is cleared; otherwise it waits
     * another period. Example: with 1500 ms, a key released at 2 s is reported at the 3 s check.
     */
    private fun scheduleReleaseTimer(timeout: Long, keyIdentifier: HardwareKeyIdentifier?) {
        releaseTimer.start(
            timeout,
            Runnable {
                val lastEvent = keyEventHistory.lastEntry()
                if (lastEvent != null && lastEvent.action != 0) {
                    dispatchEvents(keyEventHistory.allEntries(), keyIdentifier)
                    keyEventHistory.clear()
                    releaseTimer.stop()
                    return@Runnable
                }
                releaseTimer.stop()
                scheduleReleaseTimer(timeout, keyIdentifier)
            },
            "add_new_ptt_release"
        )
    }

    /**
     * After 400 ms without another hook or play-pause event, creation callbacks learn that a press
     * was seen, and release polling starts with the 1500 ms period.
     */
    private fun scheduleAddButton(keyIdentifier: HardwareKeyIdentifier?) {
        addButtonTimer.start(
            ADD_BUTTON_DELAY_MS,
            Runnable {
                notifyCallbacks(creationCallbacks) { it.onButtonPressDetected() }
                scheduleReleaseTimer(
                    RELEASE_TIMEOUT_MS,
                    keyIdentifier
                )
                addButtonTimer.stop()
            },
            "add_new_ptt_button"
        )
    }

    companion object {
        private const val IGNORE_WINDOW_MS = 1000L
        private const val ADD_BUTTON_DELAY_MS = 400L
        private const val SPP_WAIT_MS = 300L
        private const val RELEASE_TIMEOUT_MS = 1500L
        private const val DEFAULT_TIMEOUT_MS = 1000L

        /**
         * The two media keys whose events learning mode collects into a timed sequence rather than
         * turning into a one-event candidate.
         */
        private val PTT_KEY_CODES = arrayOf(
            MediaKeys.headsetHookKeyCode(),
            MediaKeys.playPauseKeyCode()
        )
    }
}
