/*
 * Shows the link invite screen as Compose content inside a ComposeView from the layout, driven by
 * flows from LinkInviteCoworkersViewModel. onCreate sets that content and then collects three
 * flows with the activity lifecycle: shareText opens the system share chooser, errors opens a
 * dialog whose button finishes the activity, and busy shows or dismisses a progress dialog. Each
 * resume refreshes the view model state and tracks a share-link view. The compose view gets this
 * activity as its view tree lifecycle owner in onCreate, and that owner is cleared in onDestroy.
 */
package com.seldezo.ui.linkinvitecoworkers

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.foundation.layout.Column
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.seldezo.R
import com.seldezo.ui.PopupDialog
import com.seldezo.ui.extensions.collectWithLifecycle
import com.seldezo.ui.linkinvitecoworkers.model.LinkInviteCoworkersViewState
import com.seldezo.ui.theme.SeldezoTheme
import com.seldezo.util.ActivityPermissionsHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LinkInviteCoworkersActivity : Hilt_LinkInviteCoworkersActivity() {

    /**
     * Kept as a field so onDestroy can clear its lifecycle owner.
     */
    private lateinit var composeView: ComposeView

    val viewModel: LinkInviteCoworkersViewModel by viewModels<LinkInviteCoworkersViewModel>()

    override fun shouldObserveTheme() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_link_invite_coworkers)

        val composeView = this.findViewById<ComposeView>(R.id.compose_view)
        composeView.setContent {
            val viewState by viewModel.state.collectAsStateWithLifecycle()
            val showProgress by viewModel.loading.collectAsStateWithLifecycle()
            // True while the view model is not busy.
            val canRefresh = !viewModel.busy.collectAsStateWithLifecycle().value
            val activityPermissions = ActivityPermissionsHelper.check(this@LinkInviteCoworkersActivity)

            SeldezoTheme(activityPermissions) {
                InviteContent(viewState, canRefresh, showProgress)
            }
        }

        this.composeView = composeView
        // Registers this activity as the view tree lifecycle owner; onDestroy sets it back to
        // null.
        this.composeView.setViewTreeLifecycleOwner(this)

        collectWithLifecycle(viewModel.shareText) { shareUrl ->
            if (shareUrl.isNullOrEmpty()) {
                return@collectWithLifecycle
            }
            shareText(shareUrl)
        }

        collectWithLifecycle(viewModel.errors) { message ->
            if (message.isNullOrEmpty()) {
                return@collectWithLifecycle
            }
            showInviteMessage(message)
        }

        collectWithLifecycle(viewModel.busy) { showProgress ->
            if (showProgress) {
                showProgressDialog(_locale.getString("invite_coworkers_link_please_wait_progress_text"))
            } else {
                dismissDialog()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        composeView.setViewTreeLifecycleOwner(null)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the share chooser, so the state is
        // refreshed and the view tracked each time.
        viewModel.refreshState()
        viewModel.trackShareLinkViewed()
    }

    private fun showInviteMessage(message: String?) {
        val dialog: InviteDialog = InviteDialog()
        // The dialog is registered with the activity before its message and button are set.
        setDialog(dialog.createDialog(this, null, null))
        dialog.setMessage(message)
        // The positive button dismisses the dialog and then finishes the activity, so an error
        // ends this screen.
        dialog.setPositiveButton(_locale.getString("button_next"), null) { _, _ ->
            dialog.dismiss()
            finish()
        }
        dialog.show()
    }

    inner class InviteDialog : PopupDialog(true, true, true) {

        override fun onDismiss() {
            // Routes dismissal through the activity's dismissDialog, using this dialog's own
            // instance.
            dismissDialog(getDialog())
        }
    }

    @Composable
    private fun InviteContent(
        viewState: LinkInviteCoworkersViewState,
        canRefresh: Boolean,
        showProgress: Boolean,
    ) {
        Column {
            TextButton(onClick = { finish() }) {
                CloseButtonText(viewState)
            }
            // Asks the view model for an invite link; the button label comes from the current view
            // state.
            TextButton(onClick = { viewModel.requestInviteLink() }) {
                RefreshButtonText(viewState)
            }
        }
    }

    private fun shareText(text: String?) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        // A null title opens the chooser without a title; callers pass only non-empty text.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }
}
