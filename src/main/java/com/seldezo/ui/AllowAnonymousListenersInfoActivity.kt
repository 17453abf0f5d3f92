/*
 * Shows an information dialog about anonymous listeners on a see-through activity, and finishes
 * the activity once the dialog goes away. onCreate finishes at once when there is no client or
 * auto-login is enabled. Otherwise the dialog is shown on each resume and again after a PTT event
 * ends, and onStop dismisses it.
 */
package com.seldezo.ui

import android.os.Bundle
import android.view.MenuItem
import com.seldezo.R
import com.seldezo.client.core.CoreConstants
import com.seldezo.core.CoreServices
import com.seldezo.platform.ClientHolder

class AllowAnonymousListenersInfoActivity : SeldezoActivityBase(), PopupDialogDelegate {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the window. The backgrounds
        // are then cleared so that only the dialog is visible.
        setTheme(
            if (isAppDarkTheme()) R.style.Invisible_White
            else R.style.Invisible_Black
        )
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        window.decorView.setBackgroundDrawable(null)
        val cc = ClientHolder.getClient()
        // Without a client, or with auto-login on, there is nothing to show. Otherwise the inactivity
        // timer stops, and onStop lets it run again.
        if (cc == null || cc.isAutoLoginEnabled()) finish()
        else setInactivityTimerRunning(false)
    }

    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }

    override fun onPttEventEnd() {
        super.onPttEventEnd()
        dismissDialogAndMenu()
        showAnonymousListenerInfo()
    }

    override fun onResume() {
        super.onResume()
        CoreServices.accessors.getAnalytics().trackScreen("AllowAnonymousListenersInfo")
        showAnonymousListenerInfo()
    }

    override fun onStop() {
        super.onStop()
        setInactivityTimerRunning(true)
        dismissDialogAndMenu()
    }

    override fun onPopupDismissed() {
        finish()
    }

    class DismissCallback(
        private val activity: AllowAnonymousListenersInfoActivity
    ) : PopupDialog(true, true, false) {
        override fun onDismiss() {
            activity.finish()
        }
    }

    private fun showAnonymousListenerInfo() {
        // Shows nothing unless the activity is resumed and not finishing. Any earlier dialog is
        // dismissed first, so repeated calls leave only one.
        if (!isResumed || isFinishing) return
        dismissDialog()
        val lm = CoreServices.accessors.getLanguageManager()
        val dialog = DismissCallback(this)
        dialog.setMessage(
            lm.getString("channel_anonymous_listener_info")
                .replace("%link%", "https://" + CoreConstants.getWebDomain(), false)
        )
        setDialog(
            dialog.createDialog(
                this,
                lm.getString("channel_anonymous_listener_title"),
                null
            )
        )
        // Close dismisses the dialog, and DismissCallback then finishes the activity.
        dialog.addPrimaryButton(lm.getString("button_close"), null) { _, _ -> dialog.dismiss() }
        // If the dialog cannot be shown, the activity finishes rather than staying on screen with
        // nothing visible.
        if (dialog.show() == null) finish()
    }
}
