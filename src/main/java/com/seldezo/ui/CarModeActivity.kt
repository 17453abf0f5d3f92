/*
 * Runs a full-screen, gesture-only driving screen that shows the selected contact, the talk state
 * and the sign-in state, and maps taps and flings to talk, status, replay, contact-switch and map
 * actions. Touches go to a gesture detector whose callbacks call private actions on the contact
 * selector, message manager and sign-in manager. Each action changes that shared state, and the
 * bus events it raises come back through onPttBusEvent, which redraws the screen with updateUi.
 * updateUi reads the current contact and messages and caches the selection in selectedContact,
 * which toggleTalk and the contact-list event filter use. Entering picture-in-picture keeps the
 * same views but shrinks them and hides the contact status icon.
 */
package com.seldezo.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.PictureInPictureParams
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.util.Rational
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GestureDetectorCompat
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.PttErrorAnalytics
import com.seldezo.analytics.StatusEvent
import com.seldezo.client.core.analytics.AnalyticsEvents
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.SelectedContact
import com.seldezo.core.Alerter
import com.seldezo.core.ContactSource
import com.seldezo.core.DisplayNames
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.core.images.ThemedIcons
import com.seldezo.databinding.ActivityCarModeBinding
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.Event
import com.seldezo.messages.IncomingVoiceMessage
import com.seldezo.messages.MessageManager
import com.seldezo.messages.MessageSource
import com.seldezo.messages.OutgoingVoiceMessage
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.pttbuttons.ButtonSource
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.abs
import kotlin.math.round

@AndroidEntryPoint
class CarModeActivity : Hilt_CarModeActivity(), GestureDetector.OnGestureListener,
    GestureDetector.OnDoubleTapListener {
    /**
     * With a density of 2 the fling threshold is 1e6 × 2 × 2 = 4e6, so a fling must reach 2000
     * px/s overall to count.
     */
    companion object {
        /**
         * Minimum squared fling velocity at density 1. The actual threshold is scaled by the square density.
         */
        private const val FLING_BASE_DP = 1e6f
        /**
         * In picture-in-picture, the contact name and icons are drawn at half their normal size.
         */
        private const val PIP_TEXT_SCALE = 0.5f
    }

    @Inject lateinit var alerter: Alerter
    @Inject lateinit var analyticsProvider: Provider<AnalyticsController>
    @Inject lateinit var contactManager: ContactManager
    @Inject lateinit var contactSelector: ContactSelector
    @Inject lateinit var displayNames: DisplayNames
    @Inject lateinit var messageManagerProvider: Provider<MessageManager>
    @Inject lateinit var phoneCallStateMonitor: PhoneCallStateMonitor
    @Inject lateinit var pttAnalytics: PttErrorAnalytics
    @Inject lateinit var signInManager: SignInManager
    @Inject lateinit var uiManager: UiManager

    private lateinit var mDetector: GestureDetectorCompat
    private lateinit var contactName: TextView
    private lateinit var contactStatusImage: ImageView
    private lateinit var microphoneIcon: ImageView
    private lateinit var audioLevelIndicator: RoundAudioLevelIndicator
    private lateinit var appStatusIndicatorSolo: TextView
    private lateinit var appStatusIndicatorBusy: TextView
    /**
     * Cached by updateUi so that toggleTalk and the contact-list event filter use the contact the
     * screen last showed.
     */
    private var selectedContact: SelectedContact? = null
    private var inPictureInPicture = false
    /**
     * Text size in pixels read from the layout once, so the picture-in-picture scale is always
     * applied to this base size and never compounds.
     */
    private var contactNameTextSize = 0f
    private var idleColor = 0
    private var sendingRingColor = 0
    private var receivingRingColor = 0
    private var flingThreshold = 0
    private var _binding: ActivityCarModeBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inactivity timeout is paused while driving (false pauses it); it runs again after onDestroy.
        setInactivityTimerRunning(false)
        // Colors are resolved before inflation so that they are set even if inflation fails.
        idleColor = ResourcesCompat.getColor(resources, com.seldezo.core.R.color.action_bar_dark, null)
        sendingRingColor = ResourcesCompat.getColor(resources, com.seldezo.core.R.color.ptt_button_ring_sending_dark, null)
        receivingRingColor = ResourcesCompat.getColor(resources, com.seldezo.core.R.color.ptt_button_ring_receiving_dark, null)
        try {
            _binding = ActivityCarModeBinding.inflate(layoutInflater)
            val view = binding.root
            setContentView(view)
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            contactName = findViewById(com.seldezo.R.id.contactName)
            contactStatusImage = findViewById(com.seldezo.R.id.contactStatus)
            microphoneIcon = findViewById(com.seldezo.R.id.micIcon)
            audioLevelIndicator = findViewById(com.seldezo.R.id.roundAudioLevelIndicator)
            appStatusIndicatorSolo = findViewById(com.seldezo.R.id.appStatusIndicatorSolo)
            appStatusIndicatorBusy = findViewById(com.seldezo.R.id.appStatusIndicatorBusy)
        } catch (ex: Throwable) {
            logger.e("Can't start Car Mode activity", ex)
            finish()
            return
        }
        val dpi = resources.displayMetrics.density
        // Stored as a squared velocity so that onFling can compare it with vx² + vy² and needs no
        // square root.
        flingThreshold = round(FLING_BASE_DP * dpi * dpi).toInt()
        contactNameTextSize = contactName.textSize
        mDetector = GestureDetectorCompat(this, this)
        mDetector.setOnDoubleTapListener(this)
        // With long press off, a held finger never fires onLongPress, so only taps and flings
        // trigger actions.
        mDetector.setIsLongpressEnabled(false)
        // Fills in the localized text of the solo and busy indicators before the first updateUi
        // makes them visible.
        onPttEventEnd()
    }

    override fun onDestroy() {
        super.onDestroy()
        setInactivityTimerRunning(true)
    }

    override fun onStart() {
        super.onStart()
        // Car mode is switched on, with mute set and analytics sent, only when uiManager is not
        // ready; finishTask is the opposite step and runs only when it is ready.
        if (!uiManager.isReady) {
            uiManager.setMuted(true)
            logger.i("(CAR MODE) is ON")
            AnalyticsEvents.trackCarModeOn()
        }
    }

    override fun onUserLeaveHint() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            ViewUtils.hasSystemFeature(applicationContext, PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            // A portrait 10:16 window. A failure to enter picture-in-picture is only logged, so
            // leaving the screen still goes on normally.
            val ratio = Rational(10, 16)
            val builder = PictureInPictureParams.Builder()
                .setAspectRatio(ratio)
            try {
                enterPictureInPictureMode(builder.build())
            } catch (ex: Throwable) {
                logger.i("(CAR MODE) Exception entering car mode: $ex")
            }
        }
        AnalyticsEvents.trackUserLeave()
    }

    override fun onPictureInPictureModeChanged(
        isInPictureInPictureMode: Boolean,
        newConfig: Configuration
    ) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Repeated notices with the same mode are ignored, which avoids relayout and extra log
        // lines.
        if (inPictureInPicture == isInPictureInPictureMode) return
        logger.i("(CAR MODE) pip changed: $isInPictureInPictureMode")
        inPictureInPicture = isInPictureInPictureMode
        updateUi()
    }

    override fun onResume() {
        super.onResume()
        updateUi()
        AnalyticsEvents.trackResume()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The gesture detector sees every touch first; the platform handler runs only when the
        // detector does not consume the event.
        return mDetector.onTouchEvent(event) || super.onTouchEvent(event)
    }

    override fun onDown(e: MotionEvent): Boolean {
        // Every touch-down is reported as a PTT button use with no button, and returning true
        // marks the gesture as handled.
        pttAnalytics.trackPttButton(null)
        return true
    }

    override fun onShowPress(e: MotionEvent) {}

    override fun onSingleTapUp(e: MotionEvent) = true

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float) =
        true

    override fun onLongPress(e: MotionEvent) {}

    override fun onFling(
        e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // Example at density 1 (threshold 1e6): vx = 300 and vy = 1200 give 1.53e6, above the
        // threshold, and since 2 × 300 < 1200 the fling is vertical and downward, so it replays.
        val velocity2 = velocityY * velocityY + velocityX * velocityX
        if (velocity2 < flingThreshold) return true
        // A direction wins only if its speed is more than twice the other. A fling in between,
        // such as vx = 800 and vy = 1000, matches neither test and does nothing.
        if (2f * abs(velocityX) < abs(velocityY)) {
            if (velocityY > 0) replayLastMessage() else handleFlingUp()
        }
        if (2f * abs(velocityY) < abs(velocityX)) {
            if (velocityX > 0) switchToPreviousContact() else switchToNextContact()
        }
        return true
    }

    /**
     * Confirmed only after the double-tap timeout passes, so a double tap toggles status and never
     * also starts talking.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        toggleTalk()
        return true
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        toggleStatus()
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = true

    private fun replayLastMessage() {
        logger.i("(CAR MODE) replaying the last message")
        AnalyticsEvents.trackAction("message_replay")
        messageManagerProvider.get()?.replay(MessageSource.CAR_MODE)
    }

    private fun switchToNextContact() {
        logger.i("(CAR MODE) switching to the next contact")
        AnalyticsEvents.trackAction("next_recent")
        // An outgoing message is cancelled and the message manager's contact is cleared before the
        // selection moves, so no recording goes on to the new contact.
        stopCurrentMessage()
        clearMessageContact()
        alerter.hasAlerts()
        // The same call as switchToPreviousContact, but walks the recent list the other way.
        contactSelector.selectNextRecent(ContactSource.CarMode, true)
    }

    private fun switchToPreviousContact() {
        logger.i("(CAR MODE) switching to the previous contact")
        AnalyticsEvents.trackAction("previous_recent")
        stopCurrentMessage()
        clearMessageContact()
        alerter.hasAlerts()
        contactSelector.selectPreviousRecent(ContactSource.CarMode, true)
    }

    private fun handleFlingUp() {
        logger.i("(CAR MODE) fling up, opening Google Maps")
        AnalyticsEvents.trackAction("map_open")
        startMapsIntent()
    }

    private fun startMapsIntent() {
        // A bare geo URI has no location, so the choice of app and what it shows are left to the
        // system's handler.
        val map = "geo:"
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(map)))
    }

    private fun updateUi() {
        // Returns without touching any view when inflation failed in onCreate or the binding is
        // gone.
        val view = _binding?.root ?: return
        val selectedContact = contactSelector.selectedContact.also { selectedContact = it }
        val contact = selectedContact.contact
        contactName.text = SpannableString(if (contact != null)
            displayNames.getContactDisplayName(contact, contact.getName())
            else _locale.getString("car_mode_no_contact_selected"))
        val isInPip = inPictureInPicture
        val scale = if (isInPip) PIP_TEXT_SCALE else 1f
        contactName.setTextSize(TypedValue.COMPLEX_UNIT_PX, contactNameTextSize * scale)
        setScaleForViews(scale, microphoneIcon, appStatusIndicatorSolo, appStatusIndicatorBusy)
        // The status icon is hidden in picture-in-picture and shown again outside it. The
        // visibility checks mean it is only set when it has to change.
        if (contactStatusImage.visibility != View.GONE && isInPip) {
            contactStatusImage.visibility = View.GONE
        } else {
            if (contactStatusImage.visibility != View.VISIBLE && !isInPip) {
                contactStatusImage.visibility = View.VISIBLE
            }
        }
        if (contact != null) {
            val statusDrawable = getContactStatusIcon(contact, contact.getStatus())
            contactStatusImage.setImageDrawable(statusDrawable)
        }
        val sendingMessage: OutgoingVoiceMessage? = messageManagerProvider.get()?.outgoingMessage
        val receivingMessage: IncomingVoiceMessage? = messageManagerProvider.get()?.incomingVoiceMessage
        // An outgoing message takes priority over an incoming one. In both cases the selection is
        // moved to the message's contact if it differs, which then raises another refresh through
        // the bus.
        if (sendingMessage != null) {
            val messageContact = sendingMessage.contact
            if (!messageContact.isSameAs(contact)) {
                contactSelector.setSelectedContact(
                    sendingMessage.contact, source = ContactSource.CarMode
                )
            }
            animateBackgroundColor(view, sendingRingColor)
            audioLevelIndicator.start()
        } else if (receivingMessage != null) {
            if (contact == null || !receivingMessage.isFromContact(contact)) {
                contactSelector.setSelectedContact(
                    receivingMessage.contact, source = ContactSource.CarMode
                )
            }
            animateBackgroundColor(view, receivingRingColor)
            audioLevelIndicator.start()
        } else {
            // Going back to idle fades more slowly (200 ms) than the 100 ms default used when a
            // message starts.
            animateBackgroundColor(view, idleColor, 200)
            audioLevelIndicator.stop()
        }
        // Busy wins over solo. When neither sign-in check holds, both indicators are INVISIBLE,
        // not GONE, so the layout keeps its place.
        if (signInManager.isBusy()) {
            appStatusIndicatorBusy.visibility = View.VISIBLE
            appStatusIndicatorSolo.visibility = View.INVISIBLE
        } else if (signInManager.isRetryAllowed()){
            appStatusIndicatorBusy.visibility = View.INVISIBLE
            appStatusIndicatorSolo.visibility = View.VISIBLE
        } else {
            appStatusIndicatorBusy.visibility = View.INVISIBLE
            appStatusIndicatorSolo.visibility = View.INVISIBLE
        }
    }

    private fun clearMessageContact() = messageManagerProvider.get().setSelectedContact(null)

    /**
     * Returns true only when an outgoing message existed and was cancelled; a message that is only
     * incoming is left alone and gives false.
     */
    private fun stopCurrentMessage(): Boolean {
        val messageManager = messageManagerProvider.get()
        if (messageManager?.outgoingMessage == null) return false
        logger.i("(CAR MODE) Message end")
        messageManager.cancel()
        return true
    }

    private fun toggleTalk() {
        // A tap while sending ends the message, so the same tap gesture both starts and stops
        // talking.
        if (stopCurrentMessage()) return
        selectedContact?.let { selectedContact ->
            val selected = selectedContact.contact
            // A selected channel whose status is 0 is connected first, and the tap ends there. The
            // success callback redraws the screen, and a later tap starts talking.
            if (selected is Channel) {
                if (selected.getStatus() == 0) {
                    // connect to the selected channel first
                    logger.i("(CAR MODE) Connecting to channel $selectedContact")
                    AnalyticsEvents.trackAction("connect_channel")
                    contactManager.connectChannel(selected, { updateUi() }, { logger.i("(CAR MODE) Can't connect to channel $selectedContact") })
                    return
                }
            }
            // During an active phone call, no message is started: pending alerts are flushed and a
            // PTT error is recorded.
            if (phoneCallStateMonitor.isCallActive()) {
                alerter.flush()
                pttAnalytics.trackPttError(null, null)
                return
            }
            // begin talking
            logger.i("(CAR MODE) Message begin (toggle) for $selectedContact")
            AnalyticsEvents.trackAction("talk_toggle")
            messageManagerProvider.get()?.startOutgoingMessage(ButtonSource.CarMode)
        }
    }

    private fun toggleStatus() {
        AnalyticsEvents.trackAction("status_toggle")
        // The retry count is used only when the token is invalid and the client is connecting or
        // connected. Otherwise state is 0 and the tap just signs in.
        val state = if (!signInManager.isTokenValid() && (signInManager.isConnecting() ||
                    signInManager.isAuthenticatedConnected)) signInManager.getRetryCount() else 0
        // Example: with a valid token, state is 0, so a double tap only signs in when not already
        // connected and changes no status.
        if (state == 0) {
            if (!signInManager.isAuthenticatedConnected)
                signInManager.signInNow()
            return
        }
        val stateText: String
        var status = 0
        var solo = false
        // Example: retry count 2 while not solo gives status 2 with solo true and announces
        // "solo"; a count of 1 gives status 2, not solo, and announces "available".
        when (state) {
            // A retry count of 2 picks solo, or status 3 when already solo. Any other nonzero
            // count sets available.
            2 -> {
                if (signInManager.isSolo()) {
                    status = 3
                    stateText = "busy"
                } else {
                    status = 2
                    solo = true
                    stateText = "solo"
                }
            }
            else -> {
                status = 2
                solo = false
                stateText = "available"
            }
        }
        signInManager.setStatus(status, solo)
        analyticsProvider.get().track(StatusEvent.create(status, solo))
        // No new sign-in while already signed in and connected.
        if (!signInManager.isAuthenticatedConnected)
            signInManager.signInNow()
        logger.i("(CAR MODE) toggle status to $stateText")
        // The new state is spoken aloud, since the driver is not expected to read the screen.
        alerter.announceText(stateText, null)
    }

    override fun onPttBusEvent(ev: Event) {
        super.onPttBusEvent(ev)
        // Events that arrive after a failed start are ignored, because the views they would
        // refresh were never set up.
        if (_binding == null) return
        when (ev.eventType) {
            // event types that change what the screen shows
            0, 1, 2, 21, 22, 23, 24, 25, 54, 181 -> updateUi()
            7 -> {
                selectedContact?.let {
                    // This event type is cast to ContactListChangedEvent, and the screen is
                    // redrawn only when the changed list holds the contact on screen. With no
                    // cached contact, nothing happens.
                    if (it.contact?.let { c -> (ev as ContactListChangedEvent).containsContact(c) } == true) {
                        updateUi()
                    }
                }
            }
        }
    }

    /**
     * Scaling changes only how the views are drawn, not their layout, so the views around them do
     * not move.
     */
    private fun setScaleForViews(scaleFactor: Float, vararg views: View) {
        for (view in views) {
            view.scaleX = scaleFactor
            view.scaleY = scaleFactor
        }
    }

    private fun animateBackgroundColor(view: View, colorTo: Int, duration: Long = 100) {
        val backgroundDrawable = view.background
        val colorFrom: Int
        // A background that is not a plain color drawable fades in from 0, which is transparent
        // black.
        colorFrom = when (backgroundDrawable) {
            is ColorDrawable -> backgroundDrawable.color
            else -> 0
        }
        // Skipping an unchanged color stops a redraw from restarting the fade each time, such as
        // on every event during one message.
        if (colorTo == colorFrom) return
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        colorAnimation.duration = duration
        colorAnimation.addUpdateListener { animator -> applyAnimatedColor(view, animator) }
        colorAnimation.start()
    }

    private fun applyAnimatedColor(view: View, animator: ValueAnimator) {
        val color = animator.animatedValue as Int
        view.setBackgroundColor(color)
    }

    /**
     * Returns the status icon Drawable for the given contact and status.
     */
    private fun getContactStatusIcon(contact: Contact, status: Int): Drawable {
        val spec = ContactPictureHelper.getContactStatusIconInfo(contact, status)
        // Loads the icon at size 64, with the name and color chosen by ContactPictureHelper for
        // this contact's status.
        return ThemedIcons.loadPlainIconSized(spec.name, spec.color, 64)
    }

    override fun finishTask() {
        // Only when car mode is ready: it unmutes, finishes this activity and then opens the
        // normal screen.
        if (uiManager.isReady) {
            uiManager.setMuted(false)
            logger.i("(CAR MODE) is OFF")
            AnalyticsEvents.trackCarModeOff()
            finish()
            uiManager.openScreen(false, false)
        }
    }

    override fun onPttEventEnd() {
        // Also called from onCreate, so the indicators have their localized labels before they are
        // first shown.
        appStatusIndicatorSolo.text = _locale.getString("details_solo")
        appStatusIndicatorBusy.text = _locale.getString("status_busy")
    }
}
