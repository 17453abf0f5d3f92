/*
 * Shows a confirmation popup while an emergency is active, with a countdown and a choice to send
 * or cancel. show() reads the emergency state, inflates the layout in one of two modes, and
 * subscribes to the event bus once the popup appears; bus events then drive the countdown and the
 * labels. However the popup closes, release() drops the view references, disposes the subscription
 * and re-enables the inactivity timer. Unless Send was pressed, it also reports a cancel result,
 * chosen from the sent and cancelled flags.
 */
package com.seldezo.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.seldezo.R
import com.seldezo.core.CoreServices
import com.seldezo.core.images.IconColor
import com.seldezo.core.images.ThemedIcons
import com.seldezo.client.core.events.EmergencyTickEvent
import com.seldezo.emergency.EmergencyTrigger
import com.seldezo.emergency.InitiateResult
import com.seldezo.events.Event
import io.reactivex.rxjava3.disposables.Disposable
import java.text.NumberFormat

/**
 * The "Confirm Emergency Mode" dialog.
 */
class EmergencyAlertDialog(
    private val _inactivityTimer: InactivityTimer?
) {

    companion object {
        /**
         * Countdown icon names, one of which is shown per remaining second; updateCountdown steps
         * through all five as the count falls.
         */
        private val TIMER_LABEL_KEYS = arrayOf(
            "emergency_timer_1",
            "emergency_timer_2",
            "emergency_timer_3",
            "emergency_timer_4",
            "emergency_timer_5"
        )
    }

    private var dialog: Dialog? = null
    private var countdownIcon: ImageView? = null
    private var countdownTextView: TextView? = null
    private var reverseTextView: TextView? = null
    private var sendButton: Button? = null
    private var cancelButton: Button? = null
    /**
     * Set only when a tick reports no seconds left, so that release() can tell an expired
     * countdown from a user cancel.
     */
    private var cancelled = false
    private var emergencyInfo: EmergencyTrigger? = null
    /**
     * Reverse mode applies when auto-send is off: the countdown icon group is hidden and a text
     * message asks the user to confirm instead.
     */
    private var isReverse = false
    private var secondsLeft = 0L
    private var sent = false
    private var lightTheme = false
    private var subscription: Disposable? = null

    fun show(
        activity: SeldezoActivityBase,
        onDismiss: (() -> Unit)?
    ): Dialog? {
        val e = CoreServices.accessors.emergency
        // Without an active emergency, no dialog is built and null is returned, so callers must
        // handle a missing dialog.
        if (!e.isEmergencyActive) {
            return null
        }
        emergencyInfo = e.buttonType
        // Must be set before inflateView runs, because the choice of visible views depends on it.
        isReverse = !e.autoSendEnabled
        // The countdown starts at five until the first tick event replaces it.
        secondsLeft = 5
        val popup = object : PopupDialog(false, true, true) {

            override fun onDismiss() {
                onDismiss?.invoke()
                this@EmergencyAlertDialog.release()
            }

            override fun onShow() {
                this@EmergencyAlertDialog.subscribeToEvents()
            }

        }
        // Read before updateLabels so that the countdown icon gets the tint for the matching
        // theme.
        lightTheme = popup.isLightTheme
        val result = popup.createDialog(activity, null, inflateView(activity))
        // Assigned before updateLabels, which sets the title through this field.
        dialog = result
        updateLabels()
        popup.applyWindowFlags()
        popup.show()
        return result
    }

    private fun subscribeToEvents() {
        _inactivityTimer?.setEnabled(false)
        val a = CoreServices.accessors
        a.analyticsController.trackScreen("AlertMessage")
        // The check prevents a second subscription if onShow fires again before release.
        if (subscription == null) {
            subscription = a.pttBus.subscribe(::onEvent)
        }
    }

    private fun inflateView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_emergency_countdown, null)
        val countdownView = view
            ?.findViewById<ViewGroup>(R.id.countdownView)
            ?.apply {
                // The countdown group shows only in normal mode; the reverse text view below is
                // toggled the opposite way.
                if (visibility != View.GONE && isReverse) {
                    visibility = View.GONE
                } else if (visibility != View.VISIBLE && !isReverse) {
                    visibility = View.VISIBLE
                }
            }
        countdownIcon = countdownView?.findViewById(R.id.countdownIcon)
        countdownTextView = countdownView?.findViewById(R.id.countdownTextView)
        reverseTextView = view
            ?.findViewById<TextView>(R.id.countdownReverseTextView)
            ?.apply {
                if (visibility != View.VISIBLE && isReverse) {
                    visibility = View.VISIBLE
                } else if (visibility != View.GONE && !isReverse) {
                    visibility = View.GONE
                }
            }
        sendButton = view
            ?.findViewById<Button>(R.id.sendButton)
            ?.apply {
                this.setOnClickListener(::onSendClicked)
            }
        cancelButton = view
            ?.findViewById<Button>(R.id.cancelButton)
            ?.apply {
                this.setOnClickListener(::onCancelClicked)
            }
        return view!!
    }

    private fun onSendClicked(view: View) {
        // The sent flag stops release() from reporting a cancel when the dismiss below triggers
        // it.
        sent = true
        CoreServices.accessors.emergency.onInitiateResult(InitiateResult.SEND)
        dialog?.dismiss()
    }

    private fun onCancelClicked(view: View) {
        // Dismissing alone makes release() report CANCEL, because neither sent nor cancelled is
        // set.
        dialog?.dismiss()
    }

    private fun onEvent(event: Event) {
        when (event.eventType) {
            72 -> {
                // For this event, the dialog stays open while the user is signed in and closes
                // otherwise.
                if (CoreServices.accessors.signInManager.isSignedIn()) {
                    return
                }
                dialog?.dismiss()
            }
            // Only EmergencyTickEvent instances are handled here; anything else with this type is
            // ignored.
            151 -> {
                (event as? EmergencyTickEvent ?: return).also {
                    secondsLeft = it.getSecondsLeft()
                    updateCountdown()
                    // A positive count only refreshes the display; at zero or below, the dialog
                    // closes and is marked cancelled.
                    if (secondsLeft > 0) {
                        return
                    }
                    cancelled = true
                    dialog?.dismiss()
                }
            }
            179 -> {
                updateLabels()
            }
        }
    }

    private fun updateLabels() {
        val manager = CoreServices.accessors.languageManager
        dialog?.setTitle(
            manager.getString(
                if (isReverse) "emergency_send_emergency_reverse_alert_title"
                else "emergency_send_emergency_alert_title"
            )
        )
        sendButton?.text = manager.getString(
            if (isReverse) "emergency_send_emergency_confirm"
            else "emergency_send_emergency_send"
        )
        cancelButton?.text = manager.getString("button_cancel")
        updateCountdown()
    }

    private fun updateCountdown() {
        if (isReverse) {
            val manager = CoreServices.accessors.languageManager
            val s: String
            // Values below 2 use the singular string; for 3, the text "3" is formatted into the
            // %n% slot of the plural string.
            if (secondsLeft < 2) {
                s = manager.getString("time_second_ex")
            } else {
                val s1 = manager.getString("time_seconds_ex")
                val s2 = NumberFormat.getInstance().format(secondsLeft)
                s = s1.replace("%n%", s2)
            }
            reverseTextView?.also {
                it.text = manager.getString("emergency_send_emergency_reverse_alert_message")
                    .replace("%time%", s)
            }
        } else {
            countdownIcon?.also {
                val count = TIMER_LABEL_KEYS.size
                // Maps the remaining seconds to an icon index that rises as time falls: 5 gives
                // (5-0)%5=0, 4 gives 1, and 1 gives 4.
                val index = (count - (secondsLeft % count)) % count
                // Uses the larger of the normal and minimum icon dimensions as the square icon
                // size.
                val size = Math.max(
                    ViewUtils.getDimensionPixelSize(R.dimen.emergency_countdown_icon_size),
                    ViewUtils.getDimensionPixelSize(R.dimen.emergency_countdown_icon_size_min)
                )
                it.setImageDrawable(
                    ThemedIcons.loadPlainIconSizedTinted(
                        TIMER_LABEL_KEYS[index.toInt()],
                        if (lightTheme) IconColor.DARK else IconColor.LIGHT,
                        size,
                        it.context.resources.getColor(
                            if (lightTheme) com.seldezo.core.R.color.emergency_countdown_light
                            else com.seldezo.core.R.color.emergency_countdown_dark
                        )
                    )
                )
                countdownTextView?.text = secondsLeft.toString()
                // Pin the icon view to the drawable size.
                ViewUtils.setSize(countdownIcon, size, size)
            }
        }
    }

    private fun release() {
        dialog = null
        countdownIcon = null
        countdownTextView = null
        reverseTextView = null
        sendButton = null
        cancelButton = null
        subscription?.dispose()
        subscription = null
        _inactivityTimer?.setEnabled(true)
        // Nothing is finished if Send was pressed. After an expired countdown, only reverse mode
        // reports AUTOMATIC_CANCEL, and normal mode reports nothing here. Any other close reports
        // CANCEL.
        if (!sent) {
            val e = CoreServices.accessors.emergency
            if (cancelled) {
                if (isReverse) {
                    e.finishEmergency(InitiateResult.AUTOMATIC_CANCEL)
                }
            } else {
                e.finishEmergency(InitiateResult.CANCEL)
            }
        }
    }

}
