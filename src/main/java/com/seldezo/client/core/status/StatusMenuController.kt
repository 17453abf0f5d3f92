/*
 * Drives the status menu and the status-message editor that can follow it. show clears any open
 * dialog and posts showStatusMenu to the runner, which builds a StatusListDialog with a
 * change-message button and a cancel button. Change message dismisses the list and, 50 ms later,
 * opens a ChangeMessageDialog around an EditText. That dialog's OK button and the keyboard done
 * action share one save listener. While shown, each dialog unpauses the inactivity timer and
 * listens on pttBus to update its buttons or dismiss itself. Dismissal pauses the timer again and
 * drops the subscription.
 */
package com.seldezo.client.core.status

import android.content.DialogInterface
import android.text.InputFilter
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.seldezo.R
import com.seldezo.analytics.AnalyticsEvent4
import com.seldezo.client.core.ClientCore
import com.seldezo.core.CoreServices
import com.seldezo.core.images.ThemedIcons
import com.seldezo.events.Event
import com.seldezo.ui.InactivityTimer
import com.seldezo.ui.KeyboardUtils
import com.seldezo.ui.ListPopupDialog
import com.seldezo.ui.PopupDialog
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.SeldezoActivity
import io.reactivex.rxjava3.disposables.Disposable

object StatusMenuController {
    fun show(
        client: ClientCore,
        activity: SeldezoActivity,
        inactivityTimer: InactivityTimer?
    ) {
        // Clears any current dialog or menu before the new one is queued.
        activity.dismissDialogAndMenu()

        CoreServices.accessors.run {
            // The menu is built on a later pass of the runner with zero delay, not inside this
            // call.
            runner.postDelayed(
                {
                    showStatusMenu(activity, client, inactivityTimer)
                },
                0
            )
        }
    }

    /**
     * Editor dialog for the status message; it holds the EditText so an event can hide its
     * keyboard before dismissing.
     */
    private class ChangeMessageDialog(
        val timer: InactivityTimer?,
        val client: ClientCore,
        private val edit: EditText
    ) : PopupDialog(false, true, true) {
        /**
         * Live pttBus subscription while shown, null otherwise.
         */
        private var subscription: Disposable? = null

        override fun onShow() {
            timer?.setPaused(false)

            // The null check keeps a repeated onShow from subscribing twice; onDismiss resets it
            // so a later show subscribes again.
            if (subscription == null) {
                subscription = CoreServices.accessors.run {
                    pttBus.subscribe { event -> handleEvent(event) }
                }
            }
        }

        override fun onDismiss() {
            timer?.setPaused(true)

            // Disposing stops handleEvent calls once the dialog is gone.
            subscription?.dispose()
            subscription = null
        }

        private fun handleEvent(event: Event) {
            when (event.eventType) {
                // For event types 0, 1, 54 and 21 to 24, the OK button follows whether the session
                // is open, so saving is offered only then.
                0, 1, 54, 21, 22, 23, 24 -> {
                    setPrimaryButtonEnabled(client.isSessionOpen)
                }

                // Event type 100 closes the editor only when history is enabled, the same
                // condition that stops showChangeMessage from opening it.
                100 -> {
                    if (client.isHistoryEnabled) {
                        KeyboardUtils.hideKeyboard(edit)
                        dismiss()
                    }
                }
            }
        }
    }

    /**
     * Status picker with one row per entry in statuses and a radio button marking the status the
     * session currently holds.
     */
    private class StatusListDialog(
        private val statuses: List<UserStatus>,
        private val client: ClientCore,
        private val timer: InactivityTimer?
    ) : ListPopupDialog(true, true, true, true) {
        private var subscription: Disposable? = null

        override fun getItemCount(): Int = statuses.size

        override fun onItemClicked(view: View, index: Int) {
            // Negative indexes are ignored, so nothing is set or recorded.
            if (index < INDEX_ZERO) {
                return
            }

            val userStatus = statuses[index]
            // Example: with [AVAILABLE, SOLO, BUSY], index 1 gives SOLO, so setRank gets SOLO's
            // clientStatus with solo true; BUSY would give false.
            val isSolo = userStatus == UserStatus.SOLO

            when (userStatus) {
                UserStatus.AVAILABLE,
                UserStatus.SOLO,
                UserStatus.BUSY -> {
                    client.setRank(userStatus.clientStatus, isSolo)

                    // Picking an online status while not authenticated and connected also starts
                    // sign-in with defaults.
                    if (!client.isAuthenticatedConnected) {
                        client.startSignInWithDefaults()
                    }
                }

                UserStatus.OFFLINE -> {
                    CoreServices.accessors.logger.logEvent("Menu > Status > Offline")

                    // Offline acts only when connected: it disconnects, schedules a UI refresh,
                    // then marks offline mode. Otherwise the click changes nothing, but it is
                    // still recorded below.
                    if (client.isAuthenticatedConnected) {
                        client.disconnectWithReason()
                        client.scheduleUiRefresh()
                        client.offlineMode = true
                    }
                }
            }

            // Recorded for every non-negative index, whichever branch ran.
            CoreServices.accessors.analyticsController.record(
                AnalyticsEvent4.StatusEvent.create(userStatus.clientStatus, isSolo)
            )
        }

        override fun bindItemView(view: View, index: Int) {
            if (index < INDEX_ZERO) {
                return
            }

            val iconView = view.findViewById<ImageView>(R.id.info_icon)
            val nameView = view.findViewById<TextView>(R.id.name_text)
            val radioParentView = view.findViewById<View>(R.id.radio_parent)
            val radioButton = radioParentView.findViewById<RadioButton>(R.id.radio)

            // The current status is read from the session each time a row is bound, not cached in
            // the dialog.
            val currentStatus = UserStatus.FACTORY.fromSession(client)
            val status = statuses[index]

            radioButton.isChecked = currentStatus == status
            nameView.text = CoreServices.accessors.languageManager.translate(status.localeKey)
            ThemedIcons.setViewIconOfType(iconView, status.iconName, status.imageType)
            iconView.visibility = View.VISIBLE
            radioParentView.visibility = View.VISIBLE
        }

        override fun onShow() {
            timer?.setPaused(false)

            if (subscription == null) {
                subscription = CoreServices.accessors.run {
                    pttBus.subscribe { event -> handleEvent(event) }
                }
            }

            // Recorded on every show, including a repeated one.
            CoreServices.accessors.analyticsController.record("CustomStatus")
        }

        override fun onDismiss() {
            timer?.setPaused(true)

            subscription?.dispose()
            subscription = null
        }

        private fun handleEvent(event: Event) {
            when (event.eventType) {
                // Both event groups refresh the rows and enable the change-message button only for
                // an open session that is not in offline mode.
                0, 1, 54 -> {
                    refreshItems()
                    setSecondaryButtonEnabled(client.isSessionOpen && !client.isOfflineMode)
                }

                21, 22, 23, 24 -> {
                    refreshItems()
                    setSecondaryButtonEnabled(client.isSessionOpen && !client.isOfflineMode)
                }

                // Event type 100 dismisses the list only when history is enabled.
                100 -> {
                    if (client.isHistoryEnabled) {
                        dismiss()
                    }
                }
            }
        }
    }

    private fun showStatusMenu(
        activity: SeldezoActivity,
        client: ClientCore,
        timer: InactivityTimer?
    ) {
        // The three online statuses are always offered; OFFLINE is appended last when allowed.
        val userStatuses = mutableListOf(
            UserStatus.AVAILABLE,
            UserStatus.SOLO,
            UserStatus.BUSY
        )
        CoreServices.accessors.run {
            // A null shifts object counts as not on shift. Example: getShifts() returning null
            // with an account that allows offline gives four rows, while being on shift keeps
            // three.
            val hasActiveShift = getShifts()?.isOnShift() ?: false
            if (!hasActiveShift && accounts.currentAccount?.isOfflineAllowed == true) {
                userStatuses.add(UserStatus.OFFLINE)
            }
        }

        val statusDialog = StatusListDialog(
            userStatuses,
            client,
            timer
        )

        CoreServices.accessors.run {
            activity.setDialog(
                statusDialog.createListDialog(
                    activity,
                    languageManager.translate("menu_change_status"),
                    R.layout.menu_check
                )
            )

            // The secondary button opens the message editor; the primary one only cancels.
            statusDialog.addSecondaryButton(
                languageManager.translate("menu_change_message"),
                languageManager.translate("menu_change_status"),
                { di, which ->
                    onChangeMessageClicked(statusDialog, client, activity, timer, di, which)
                }
            )

            statusDialog.addPrimaryButton(
                languageManager.translate("button_cancel"),
                null,
                { di, which ->
                    onCancelClicked(statusDialog, di, which)
                }
            )
        }

        // After show, the change-message button is set by the same rule that handleEvent
        // re-applies on later events.
        statusDialog.show()
        statusDialog.setSecondaryButtonEnabled(client.isSessionOpen && !client.isOfflineMode)
        ViewUtils.setCanceledOnTouchOutside(statusDialog.dialog, true)
    }

    private fun onChangeMessageClicked(
        dialog: ListPopupDialog,
        client: ClientCore,
        activity: SeldezoActivity,
        timer: InactivityTimer?,
        di: DialogInterface,
        which: Int
    ) {
        // The list is dismissed at once, and the editor is opened from the runner 50 ms later
        // rather than inside this click callback.
        dialog.dismiss()
        CoreServices.accessors.run {
            runner.postDelayed(
                {
                    retryChangeMessage(client, activity, timer)
                },
                50
            )
        }
    }

    private fun retryChangeMessage(
        client: ClientCore,
        activity: SeldezoActivity,
        timer: InactivityTimer?
    ) {
        showChangeMessage(client, activity, timer)
    }

    private fun onCancelClicked(dialog: ListPopupDialog, di: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    private fun showChangeMessage(
        client: ClientCore,
        activity: SeldezoActivity,
        inactivityTimer: InactivityTimer?
    ) {
        // Opens nothing when the session is closed, history is enabled, or the activity cannot
        // host a dialog.
        if (
            !client.isSessionOpen ||
            client.isHistoryEnabled ||
            !activity.isUsable ||
            activity.isFinishing
        ) {
            return
        }

        val innerView = activity.run {
            layoutInflater.inflate(R.layout.dialog_edit_text, null)
        }
        val editLayout: TextInputLayout = innerView.findViewById(R.id.edit_layout)
        editLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        // Without an inner EditText the method returns before the current dialog is dismissed.
        val edit = editLayout.editText ?: return

        activity.dismissDialogAndMenu()
        CoreServices.accessors.run {
            // Prefills the field with the current account's status message, if there is one.
            edit.setText(accounts.currentAccount?.statusMessage)
        }
        // Caps typed input at 64 characters.
        edit.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(64)))

        val statusDialog = ChangeMessageDialog(inactivityTimer, client, edit)
        CoreServices.accessors.run {
            activity.setDialog(
                statusDialog.createDialog(
                    activity,
                    languageManager.translate("menu_change_message"),
                    innerView
                )
            )

            // One listener serves both the OK button and the keyboard done action, so both save
            // the same way.
            val onOkayClicked = DialogInterface.OnClickListener { di, which ->
                onMessageSaved(client, edit, statusDialog, di, which)
            }
            edit.setOnEditorActionListener { textView, actionId, event ->
                onEditorAction(onOkayClicked, textView, actionId, event)
            }

            statusDialog.addPrimaryButton(
                languageManager.translate("button_ok"),
                null,
                onOkayClicked
            )
        }

        statusDialog.addSecondaryButton(
            CoreServices.accessors.languageManager.translate("button_cancel"),
            null
        ) { di, which -> onEditCancelled(edit, statusDialog, di, which) }
        // Selecting all text first means typing replaces the prefilled message rather than adding
        // to it.
        edit.selectAll()
        statusDialog.show()
        ViewUtils.setCanceledOnTouchOutside(statusDialog.dialog, true)
        KeyboardUtils.showKeyboard(edit)
    }

    /**
     * di is nullable because the done action in onEditorAction calls this with null.
     */
    private fun onMessageSaved(
        client: ClientCore,
        edit: EditText,
        dialog: PopupDialog,
        di: DialogInterface?,
        which: Int
    ) {
        // The text is written to client.username only while the session is open; the dialog closes
        // either way, without hiding the keyboard when the session had closed.
        if (client.isSessionOpen) {
            client.username = ViewUtils.getText(edit)
            KeyboardUtils.hideKeyboard(edit)
        }

        dialog.dismiss()
    }

    private fun onEditCancelled(
        edit: EditText,
        dialog: PopupDialog,
        di: DialogInterface,
        which: Int
    ) {
        // Cancel always hides the keyboard, then closes without saving.
        KeyboardUtils.hideKeyboard(edit)
        dialog.dismiss()
    }

    // The keyboard's "done" action acts like the OK button.
    private fun onEditorAction(
        runPositive: DialogInterface.OnClickListener,
        textView: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            runPositive.onClick(null, DialogInterface.BUTTON_POSITIVE)
            return true
        }

        // Returning false leaves other editor actions to the default handling.
        return false
    }

    /**
     * Lower bound for valid row indexes in the list dialog.
     */
    private const val INDEX_ZERO = 0
}
