/*
 * Shows the history of one dispatch call, built from the intent extras that createIntent writes.
 * onCreate copies the call id, channel name and caller names into HistoryViewModelDispatch and
 * HistoryMessageIndicatorsViewModel, then wraps the channel contact in an anonymous
 * HistoryDetailsController that drives the details_history view. Flows from the history view model
 * update the header, the action button and the texting state. Flows from PttButtonViewModel handle
 * orientation, finishing, messages and microphone permission. The controller follows the activity
 * lifecycle: it is bound and shown in onCreate, set active in onResume and inactive in onPause,
 * and torn down in onDestroy.
 */
package com.seldezo.ui.dispatch

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.viewModels
import com.seldezo.R
import com.seldezo.client.contacts.BaseContact2
import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.contacts.Contact
import com.seldezo.core.PermissionRequestResult
import com.seldezo.core.Permissions
import com.seldezo.core.UiManager
import com.seldezo.core.images.ThemedIcons
import com.seldezo.core.links.DynamicLinkHandler
import com.seldezo.events.Event
import com.seldezo.platform.ClientHolder
import com.seldezo.ui.HistoryDetailsController
import com.seldezo.ui.HistoryMessageIndicatorsViewModel
import com.seldezo.ui.HistoryViewModelDispatch
import com.seldezo.ui.PttButtonViewModel
import com.seldezo.ui.ThumbnailView
import com.seldezo.ui.ViewStateTextResolver
import com.seldezo.ui.extensions.FlowExtensions.collectFlow
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Activity that shows the history of a single dispatch call.
 */
@AndroidEntryPoint
class DispatchCallHistoryActivity : Hilt_DispatchCallHistoryActivity() {
    /**
     * The extra keys are private, so createIntent is the way to build an intent whose extras
     * onCreate can read.
     */
    companion object {
        private const val EXTRA_CHANNEL_NAME = "com.seldezo.ui.dispatch.CHANNEL_NAME"
        private const val EXTRA_CALL_USER_NAME = "com.seldezo.ui.dispatch.CALL_USER_NAME"
        private const val EXTRA_CALLER_DISPLAY_NAME = "com.seldezo.ui.dispatch.CALLER_DISPLAY_NAME"
        private const val EXTRA_CALL_ID = "com.seldezo.ui.dispatch.call_id"

        /**
         * A null channelName makes onCreate finish at once. The two name extras may be null, and
         * callId is stored as a Long.
         */
        fun createIntent(
            context: Context,
            channelName: String?,
            callUserName: String?,
            callerDisplayName: String?,
            callId: Long
        ): Intent {
            val intent = Intent(context, DispatchCallHistoryActivity::class.java)
            intent.putExtra(EXTRA_CHANNEL_NAME, channelName)
            intent.putExtra(EXTRA_CALL_USER_NAME, callUserName)
            intent.putExtra(EXTRA_CALLER_DISPLAY_NAME, callerDisplayName)
            intent.putExtra(EXTRA_CALL_ID, callId)
            return intent
        }
    }

    @Inject
    lateinit var dynamicLinkHandler: DynamicLinkHandler

    @Inject
    lateinit var uiManager: UiManager

    @Inject
    lateinit var viewStateTextResolver: ViewStateTextResolver

    @Inject
    lateinit var permissions: Permissions

    /**
     * All three view models are activity scoped through viewModels, so they outlive configuration
     * changes, while presenter is rebuilt in each onCreate.
     */
    private val pttViewModel by viewModels<PttButtonViewModel>()
    private val historyViewModel by viewModels<HistoryViewModelDispatch>()
    private val indicatorsViewModel by viewModels<HistoryMessageIndicatorsViewModel>()

    /**
     * Stays null until onCreate passes its early-finish checks, so the lifecycle callbacks use
     * safe calls and do nothing if creation stopped early.
     */
    private var presenter : HistoryDetailsController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dispatch_call_history)

        // Without a client the activity finishes before any view model is touched.
        val client = ClientHolder.client
        if (client == null) {
            finish()
            return
        }
        // A missing call id extra yields -1 rather than finishing; only a null intent finishes
        // here.
        val callId = intent?.getLongExtra(EXTRA_CALL_ID, -1) ?: run { finish(); return }
        // Both view models get the same id, so the history and its message indicators describe one
        // call.
        historyViewModel.callId = callId
        indicatorsViewModel.callId = callId
        historyViewModel.channelName = intent?.getStringExtra(EXTRA_CHANNEL_NAME) ?: run { finish(); return }
        historyViewModel.callerDisplayName = intent?.getStringExtra(EXTRA_CALLER_DISPLAY_NAME)
        historyViewModel.callUserName = intent?.getStringExtra(EXTRA_CALL_USER_NAME)
        // The channel is read after channelName is set. If it is not a BaseContact2, the activity
        // finishes and no controller is created.
        val channelContact = historyViewModel.channel as? BaseContact2 ?: run { finish(); return }

        // The anonymous controller is hosted by this activity and answers the controller's queries
        // from activity state.
        presenter = object : HistoryDetailsController(
            fragment = this,
            dynamicLinkHandler = dynamicLinkHandler,
            viewModel = historyViewModel,
            indicatorsViewModel = indicatorsViewModel,
            uiManager = uiManager,
            viewStateTextResolver = viewStateTextResolver,
        ) {

            private val contact: BaseContact2

            private var username: String? = null

            private var contactState : ContactAuthor? = null

            override val title: String?
                get() {
                    return username
                }

            // Selection and enabling both follow isResumed, so the controller accepts interaction
            // only while the activity is in the foreground.
            override val isSelectable: Boolean
                get() {
                    return this@DispatchCallHistoryActivity.isResumed
                }

            override fun getContact(): BaseContact2 {
                return contact
            }


            override fun onContactChanged(contact: Contact, username: String) {
            }

            override fun onChannelChanged(username: String, channelName: String) {
            }

            override fun onFlagChanged(flagValue: Boolean) {
            }

            override fun getChannelUser(): ContactAuthor? {
                return contactState
            }

            override val isEnabled: Boolean
                get() {
                   return this@DispatchCallHistoryActivity.isResumed
                }

            override fun onDismiss() {

            }

            override val isVisible: Boolean
                get() {
                    return true
                }

            override fun refresh() {

            }

            // A click closes whatever dialog is currently shown.
            override fun onClick() {
                dismissDialog()
            }

            override fun dismissDialog(dialog: Dialog) {
                dismissDialogIfCurrent(dialog)
            }

            // The current dialog is dismissed before the new one is handed to the activity's
            // setDialog.
            override fun showDialog(dialog: Dialog) {
                dismissDialog()
                this@DispatchCallHistoryActivity.setDialog(dialog)
            }

            override val timeout: Long
                get() {
                    return remainingCooldown
                }

            // Assigns the channel contact captured in onCreate. Because contact is a val,
            // getContact returns this same channel for the life of the controller.
            init {
                this.contact = channelContact
            }
        }
        // The controller is set up in this order: the view is attached, then bound, shown and made
        // visible. onDestroy later calls onDestroyView and onHide.
        presenter?.onViewCreated(findViewById(com.seldezo.R.id.details_history), savedInstanceState)
        presenter?.onBind()
        presenter?.onShow()
        presenter?.setVisible(true)

        collectFlow(this, historyViewModel.textingEnabledFlow) {
            presenter?.textingEnabled = it
        }

        // The click listener is set once here; the flow below changes only the button's visibility
        // and label.
        val actionButton = findViewById<Button>(com.seldezo.R.id.dispatch_action_button).also {
            it.setOnClickListener(this::onActionClicked)
        }

        collectFlow(this, historyViewModel.actionButtonFlow) {
            // For example, shownFlag false gives View.GONE. The visibility is written only when it
            // differs from the current value, but the text is set on every emission.
            val visibility = if (it.shownFlag) View.VISIBLE else View.GONE
            if (actionButton.visibility != visibility) actionButton.visibility = visibility
            actionButton.text = it.textValue
        }

        findViewById<ImageButton>(com.seldezo.R.id.dispatch_history_close_button).also {
            ThemedIcons.setViewIcon(it, "ic_cancel")
            it.setOnClickListener(this::onCloseClicked)
        }

        val title = findViewById<TextView>(com.seldezo.R.id.dispatch_history_call_name)
        val status = findViewById<TextView>(com.seldezo.R.id.dispatch_history_call_status)
        val image = findViewById<ThumbnailView>(com.seldezo.R.id.dispatch_call_history_profile)

        // Each header emission sets the name, the resolved status text, the status visibility and
        // the profile image together.
        collectFlow(this, historyViewModel.headerFlow) {
            title.text = it.username
            status.text = viewStateTextResolver.invoke(it.callStatusTextState)
            val visibility = if (it.isCallStatusVisible) View.VISIBLE else View.GONE
            if (status.visibility != visibility) status.visibility = visibility
            image.loadImage(it.profileImageRef, null)
        }
        // Called last, so the PTT flows start after the controller exists and can supply its
        // button.
        bindContact(channelContact)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroyView()
        presenter?.onHide()
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume switch the controller off and on, in step with isEnabled and
        // isSelectable, which also follow isResumed.
        presenter?.setActive(false)
    }

    override fun onResume() {
        super.onResume()
        presenter?.setActive(true)
    }

    /**
     * Only event type 25 is handled here. After the base handling runs, it clears the PTT view
     * model's permission-requested flag.
     */
    override fun onPttBusEvent(event: Event) {
        super.onPttBusEvent(event)
        when (event.eventType) {
            25 -> {
                pttViewModel.isPermissionRequested = false
            }
        }
    }

    /**
     * Binds the PTT view model to the given contact and collects its events.
     */
    private fun bindContact(contact: BaseContact2) {
        // Each emission re-reads the orientation from uiManager and ignores the emitted value.
        collectFlow(this, pttViewModel.orientationFlow()) {
            applyRequestedOrientation()
        }
        collectFlow(this, pttViewModel.finishFlow()) {
            finishActivity()
        }
        collectFlow(this, pttViewModel.messageFlow()) {
            showMessageWithIcon(it, null)
        }
        collectFlow(this, pttViewModel.permissionRequestFlow()) {
            // Whether permission was held is recorded before the request. The error shows only if
            // it was missing before, is not granted afterwards, and the activity is still usable.
            val hadPermission = permissions.hasMicrophonePermission()
            requestDefaultPermissions(object: PermissionRequestResult {
                override fun onResult(granted: Set<String>, denied: Set<String>) {
                    if (!hadPermission && isUsable && !permissions.hasMicrophonePermission())
                        showMicPermissionError()
                }
            })
        }
        // The button list is passed as a lambda, so presenter is read when the view model asks for
        // it. If there is no presenter at that moment, the list holds a single null.
        pttViewModel.start(isSystemDarkTheme(), contact, null, { listOf(presenter?.getPttButton()) })
        // The history view model's owner is passed on before the PTT view model is enabled.
        pttViewModel.updateFrom(historyViewModel.owner)
        pttViewModel.enabled = true
    }

    private fun applyRequestedOrientation() {
        try {
            requestedOrientation = uiManager.getOrientation()
        } catch (e: Throwable) {
            // Failures to apply the orientation are ignored
        }
    }

    private fun onActionClicked(v: View?) {
        historyViewModel.performAction()
    }

    /**
     * The close button and the PTT finish flow both end the activity by calling finish.
     */
    private fun onCloseClicked(v: View?) {
        finish()
    }

    private fun finishActivity() {
        finish()
    }
}
