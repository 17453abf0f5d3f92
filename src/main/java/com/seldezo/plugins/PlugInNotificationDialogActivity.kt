/*
 * Shows a plug-in dialog notification as an AlertDialog hosted in an invisibly themed activity.
 * launch passes a notification id, and onCreate resolves it through the notification manager. If
 * nothing matches, onCreate finishes at once; otherwise it builds the dialog and then subscribes
 * to the notification's observable. Each emission either closes the activity, when the
 * notification is no longer shown, or rebuilds the dialog.
 */
package com.seldezo.plugins

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import com.seldezo.core.CoreServices
import com.seldezo.util.ActivityPermissionsHelper
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * A light-weight [AlertDialog] which can be shown from a plugin to deliver messages to the
 * user.
 *
 * The first two actions of the notification are shown as the negative and positive buttons.
 */
@AndroidEntryPoint
class PlugInNotificationDialogActivity : Hilt_PlugInNotificationDialogActivity() {
    private lateinit var notification: PlugInNotificationDialog
    /**
     * Left unset when onCreate finishes early, which is why onDestroy checks isInitialized before
     * disposing.
     */
    private lateinit var disposable: Disposable

    @Inject
    lateinit var plugInNotificationManagerProvider: Lazy<PlugInNotificationManager>

    private fun buildAndShowDialog() {
        // The dialog style follows the light-theme check, separately from the invisible activity
        // theme chosen in onCreate.
        val builder = AlertDialog.Builder(
            this,
            if (ActivityPermissionsHelper.isLightTheme(this)) {
                com.seldezo.core.R.style.Dialog_White
            } else {
                com.seldezo.core.R.style.Dialog_Black
            }
        )
        builder.setTitle(notification.displayActionLabel)
        builder.setMessage(notification.actionLabel).setCancelable(true)
        // Only the first two actions become buttons, and a missing one is left out; for example,
        // with a single action only the negative button appears.
        notification.actions.getOrNull(0)?.let { action ->
            builder.setNegativeButton(action.label) { _, _ ->
                action.callback()
                // The callback always runs first. Only an action marked dismissesOnClick reports
                // VIA_SELDEZO and finishes the activity.
                if (action.dismissesOnClick) {
                    notification.dismissWith(PlugInNotification.DismissalSource.VIA_SELDEZO)
                    finish()
                }
            }
        }
        notification.actions.getOrNull(1)?.let { action ->
            builder.setPositiveButton(action.label) { _, _ ->
                action.callback()
                if (action.dismissesOnClick) {
                    notification.dismissWith(PlugInNotification.DismissalSource.VIA_SELDEZO)
                    finish()
                }
            }
        }
        builder.setOnCancelListener {
            notification.dismissWith(PlugInNotification.DismissalSource.VIA_SYSTEM)
            finish()
        }
        val dialog = builder.create()
        dialog.show()
        setDialog(dialog)
    }

    /**
     * Adds a VIA_SELDEZO report to the notification before the base dismissal, then closes the
     * activity.
     */
    override fun dismissDialog() {
        notification.dismissWith(PlugInNotification.DismissalSource.VIA_SELDEZO)
        super.dismissDialog()
        finish()
    }

    /**
     * After a PTT event ends, the notification is told it changed; any resulting emission rebuilds
     * the dialog.
     */
    override fun onPttEventEnd() {
        super.onPttEventEnd()
        notification.notifyChanged()
    }

    /**
     * The theme is set before super.onCreate so that it takes effect for this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Invisible theme for the activity hosting the dialog
        setTheme(
            if (isAppDarkTheme) {
                com.seldezo.R.style.Invisible_White
            } else {
                com.seldezo.R.style.Invisible_Black
            }
        )
        super.onCreate(savedInstanceState)

        // safely access the notification instance
        val notificationId = intent?.getStringExtra(DIALOG_ID)
        // A missing extra, an unknown id, and a notification that is not a
        // PlugInNotificationDialog all lead to null here.
        val dialogNotification = notificationId?.let { notificationId ->
            plugInNotificationManagerProvider.get().findNotification(notificationId)
        } as? PlugInNotificationDialog
        if (dialogNotification == null) {
            CoreServices.analyticsController.logDebug("(DIALOG) Unable to launch dialog, attempted to create activity without providing a dialog notification instance")
            finish()
            return
        }
        notification = dialogNotification
        buildAndShowDialog()

        // begin observing state changes ONLY after the dialog has been built
        disposable = notification.observable.subscribe { eventAction ->
            if (!eventAction.isShown) {
                super.dismissDialog()
                finish()
                return@subscribe
            }
            super.dismissDialog()
            buildAndShowDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::disposable.isInitialized) {
            disposable.dispose()
        }
    }

    /**
     * Home finishes the activity without reporting a dismissal; other items are not handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return false
    }

    companion object {
        private const val DIALOG_ID = "com.seldezo.plugins.DIALOG_ID"

        /**
         * The id must be one the notification manager can find, or the launched activity finishes
         * immediately.
         */
        fun launch(context: Context, dialogId: String) {
            context.startActivity(
                Intent(context, PlugInNotificationDialogActivity::class.java).apply {
                    putExtra(DIALOG_ID, dialogId)
                }
            )
        }
    }
}
