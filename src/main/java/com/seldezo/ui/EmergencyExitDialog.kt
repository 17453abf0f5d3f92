/*
 * Shows a dialog that asks whether to leave emergency mode and passes the choice on to the
 * client's emergency component. createDialog builds the content view, stores the dialog and both
 * buttons, sets their localized labels and shows it. While it is shown, a PttBus subscription sets
 * the labels again each time its event arrives. Exit asks the client to leave emergency with the
 * stored method, contact, subchannel, channel user and target, Cancel only reports the method, and
 * both then dismiss. Dismissal runs the caller's callback and then drops every held reference and
 * the subscription.
 */
package com.seldezo.ui

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.seldezo.R
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.core.CoreServices
import com.seldezo.core.OpenScreen
import com.seldezo.emergency.ExitMethod
import com.seldezo.events.Event
import com.seldezo.platform.ClientHolder
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Emergency exit dialog.
 * 
 */
class EmergencyExitDialog(
    
    /**
     * Exit method.
     */
    private val exitMethod: ExitMethod,
    
    val contact: Contact?,
    
    val subchannel: String?,
    
    val channelUser: ChannelUser?,
    
    private val target: OpenScreen?
) {
//region Fields
    private var dialog: Dialog? = null
    private var subscription: Disposable? = null

    private var exitButton: Button? = null
    private var cancelButton: Button? = null

//endregion

//region Functions
    /**
     * Cleans internal resources.
     */
    private fun release() {
        dialog = null
        exitButton = null
        cancelButton = null
        // Disposing stops further onEmergencyEvent calls once the dialog is gone; the view fields
        // are already null, so a late refresh would change nothing.
        subscription?.dispose()
        subscription = null
    }

    /**
     * Subscribes to the event that refreshes the labels.
     */
    private fun subscribe() {
        // The field is overwritten without disposing an earlier subscription, so this relies on
        // onShow and onDismiss alternating.
        subscription = CoreServices
                .getPttBus()
                .subscribeToCode(
                        179,
                        ::onEmergencyEvent)
    }

    /**
     * Sets localized text for the dialog and its buttons.
     */
    private fun refreshLabels() {
        val storage = CoreServices.resolveLanguageManager()
        this.dialog?.setTitle(storage.getString("emergency_mode_exit_subtitle"))
        this.exitButton?.setText(storage.getString("emergency_mode_exit"))
        this.cancelButton?.setText(storage.getString("button_cancel"))
    }

    /**
     * Called when the subscribed event arrives; refreshes the labels.
     */
    private fun onEmergencyEvent(ev: Event) = refreshLabels()

    /**
     * Creates the dialog.
     */
    fun createDialog(activity: SeldezoActivityBase, onDismissed: Function0<Unit>?): Dialog {
        val helper = object : PopupDialog(false, true, true) {
            override fun onDismiss() {
                // The caller's callback runs before release, while the dialog and button fields
                // are still set.
                onDismissed?.invoke()
                release()
            }

            override fun onShow() = subscribe()
        }
        // createContentView runs first and stores both buttons, so refreshLabels below can set
        // their text.
        val dialog = helper.createDialog(activity, null, createContentView(activity))
        this.dialog = dialog
        // Must come after the assignment above: refreshLabels reaches the title through
        // this.dialog, which is null until then.
        refreshLabels()
        helper.applyWindowFlags()
        helper.show()
        return dialog
    }

    /**
     * Creates view for the dialog.
     */
    private fun createContentView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_emergency_exit, null)

        val exitButton = view?.findViewById(R.id.exitButton) as Button?
        exitButton?.setOnClickListener { onExitClick(it) }
        this.exitButton = exitButton
        val cancelButton = view?.findViewById(R.id.cancelButton) as Button?
        cancelButton?.setOnClickListener { onCancelClick(it) }
        this.cancelButton = cancelButton
        return view
    }

    /**
     * Called when *Exit* button is clicked.
     */
    private fun onExitClick(view: View?) {
        // With no client or no emergency component nothing is sent, but the dialog is still
        // dismissed, which in turn runs release.
        ClientHolder.getClient()?.emergency?.exitEmergencyWith(exitMethod, contact, subchannel, channelUser, target)
        dialog?.dismiss()
    }

    /**
     * Called when *Cancel* button is clicked.
     */
    private fun onCancelClick(view: View?) {
        // Unlike Exit, only the exit method is passed on; contact, subchannel, channel user and
        // target are not used.
        ClientHolder.getClient()?.emergency?.reportExitMethod(exitMethod)
        dialog?.dismiss()
    }

//endregion

}
