/*
 * Provides a plugin UI button that lets a user invite coworkers, either by fetching a shareable
 * invite link or by handing off to an invite-coworkers plugin for SMS or email. The button's
 * enabled state lives in a BehaviorSubject that is recomputed whenever the link-invite config
 * entry changes or any of a fixed set of bus event codes arrives. Pressing the button shows a
 * bottom sheet. The link option launches a main-thread coroutine that collects link results, logs
 * an analytics event for each one, and then opens a share chooser or an error dialog. stop()
 * detaches the config observer, disposes the bus subscription and cancels the coroutine scope.
 */
package com.seldezo.ui.linkinvitecoworkers

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AnalyticsEvent2
import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.core.Logger
import com.seldezo.crypto.Crypto
import com.seldezo.localization.LanguageManager
import com.seldezo.network.HttpClient
import com.seldezo.plugins.PlugInInviteCoworkers
import com.seldezo.plugins.PlugInUiButton
import com.seldezo.plugins.PluginRegistry
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.BottomSheetMenu
import com.seldezo.ui.PopupDialog
import com.seldezo.ui.SeldezoActivity
import com.seldezo.ui.linkinvitecoworkers.data.InviteLinkRepositoryImpl
import com.seldezo.ui.linkinvitecoworkers.domain.AdminInviteLinkAvailability
import com.seldezo.ui.linkinvitecoworkers.domain.InviteLinkFlowUseCase
import com.seldezo.ui.linkinvitecoworkers.model.LinkInviteOption
import com.seldezo.ui.linkinvitecoworkers.model.InviteLinkResult
import com.seldezo.util.Runner
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class LinkInviteCoworkersButton(
    private val shouldShowLinkInviteScreenUseCase: AdminInviteLinkAvailability,
    private val logger: Logger,
    config: Config,
    private val languageManager: LanguageManager,
    private val accounts: Accounts,
    private val crypto: Crypto,
    private val uiRunner: Runner,
    pttBus: PttBus,
    pluginRegistry: PluginRegistry,
    private val httpClientFactory: Provider<HttpClient>,
    private val analytics: AnalyticsController
) : PlugInUiButton {

    /**
     * A BehaviorSubject always holds a latest value, so readers of the state get the current
     * availability at once instead of waiting for the next change.
     */
    private val enabledSubject: Subject<Boolean>
    /**
     * Nullable because stop() clears it; after that, availability evaluates to false, since a null
     * entry never compares equal to true.
     */
    private var linkEnabledEntry: ConfigEntry<Boolean>?
    private var configObserver: ConfigEntryObserver?
    private val disposables = CompositeDisposable()
    /**
     * The link request overrides this IO dispatcher with Main, so this scope mainly provides
     * cancellation: stop() ends any in-flight link collection.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    /**
     * Looked up once at construction. If no service is registered, the button is never available
     * and the SMS/email option does nothing.
     */
    private val pluginInviteCoworkers: PlugInInviteCoworkers? = pluginRegistry.getService(
        PlugInInviteCoworkers::class.java
    )

    init {
        // The observer is kept alongside the entry so that stop() can remove exactly this instance
        // later.
        val linkEnabledEntry = config.getLinkInviteEnabled()
        val observer: ConfigEntryObserver = object : ConfigEntryObserver {
            override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
                // Any change to the entry re-runs the full three-part check, not just the flag
                // itself.
                getStateSubject().onNext(isLinkInviteAvailable())
            }
        }
        linkEnabledEntry.addObserver(observer)
        configObserver = observer
        this.linkEnabledEntry = linkEnabledEntry

        // Bus event codes after which availability is re-evaluated
        pttBus.subscribeCodes(
            setOf(0, 1, 2, 21, 22, 23, 72, 7)
        ) {
            getStateSubject().onNext(isLinkInviteAvailable())
        }.addTo(disposables)

        // Seeds the subject with the availability at construction, so the first read already has a
        // value.
        enabledSubject = BehaviorSubject.createDefault(isLinkInviteAvailable())
    }

    override fun getLabel(): String {
        return languageManager.getString("invite_coworkers_button")
    }

    override fun isEnabled(): Boolean {
        // Returns immediately because the BehaviorSubject always holds a value.
        return getStateSubject().blockingFirst()
    }

    private fun isLinkInviteAvailable(): Boolean {
        // All three conditions must hold. For example, with the plugin present and the admin check
        // true, a config value of null or false still yields false.
        return pluginInviteCoworkers != null && shouldShowLinkInviteScreenUseCase.invoke() && linkEnabledEntry?.value == true
    }

    override val isRunning: Boolean
        get() = false

    override fun isVisible(): Boolean {
        return true
    }

    override fun start(activity: Activity) {
        logger.logDebug("(INVITELINK) Invite coworkers button pressed - show bottom sheet")
        showInviteSheet(activity)
    }

    override fun stop() {
        // The observer is detached before the references are nulled, because removal needs both
        // the entry and the observer.
        configObserver?.let { observer ->
            linkEnabledEntry?.removeObserver(observer)
        }
        linkEnabledEntry = null
        configObserver = null
        disposables.dispose()
        scope.cancel()
    }

    override fun getStateSubject(): Subject<Boolean> {
        return enabledSubject
    }

    private fun showInviteSheet(activity: Activity) {
        val bottomSheetMenu = BottomSheetMenu(activity).apply {
            // The sheet lists share-link first and SMS/email second.
            setItems(listOf<LinkInviteOption>(LinkInviteOption.ShareLink, LinkInviteOption.SmsEmail))
            itemClickListener = { option, _ ->
                when {
                    option is LinkInviteOption.ShareLink -> {
                        // A new client is taken for each tap and captured by the provider lambda,
                        // so the repository uses that one instance for the whole request.
                        val httpClient = httpClientFactory.get()
                        (activity as SeldezoActivity).setStatusText(languageManager.getString("invite_coworkers_link_please_wait_progress_text"))
                        // The activity passed to start() must be a SeldezoActivity, because it is
                        // cast here and in the collector.
                        scope.launch(Dispatchers.Main) {
                            // The flow is collected on the main thread, and the use case and
                            // repository are given Dispatchers.Main. Each emitted result clears
                            // the please-wait status set above.
                            InviteLinkFlowUseCase(
                                repository = InviteLinkRepositoryImpl(
                                    httpClientProvider = { httpClient },
                                    accounts = accounts,
                                    crypto = crypto,
                                    mainDispatcher = Dispatchers.Main,
                                    logger = logger
                                ),
                                dispatcher = Dispatchers.Main
                            )(InviteLinkFlowUseCase.InviteLinkOrigin.ContactsMenu).collect { result ->
                                (activity as SeldezoActivity).clearDialogState()
                                // An event is logged for every emitted result. Only
                                // InviteLinkSuccess counts as success, so network-full is recorded
                                // as a failure.
                                logLinkCopiedEvent(result is InviteLinkResult.InviteLinkSuccess)
                                if (result is InviteLinkResult.InviteLinkSuccess) {
                                    // Substitutes the fetched link for the %link% placeholder. For
                                    // example, "Join us: %link%" with link "abc" becomes "Join us:
                                    // abc".
                                    val message = languageManager
                                        .getString("invite_coworkers_link_share_text")
                                        .replace(
                                            "%link%",
                                            result.link
                                        )
                                    // Called directly because the collector already runs on Main.
                                    startShareIntent(activity, message)
                                } else if (result is InviteLinkResult.InviteLinkNetworkFull) {
                                    // The network-full case gets its own message; every other
                                    // non-success result falls to the generic text below.
                                    showErrorDialog(
                                        activity,
                                        languageManager.getString("invite_coworkers_link_error_network_full_text")
                                    )
                                } else {
                                    showErrorDialog(
                                        activity,
                                        languageManager.getString("invite_coworkers_link_error_generic_text")
                                    )
                                }
                            }
                        }
                    }

                    option is LinkInviteOption.SmsEmail -> {
                        // Skipped silently when the plugin is absent; the source string "contacts"
                        // is passed unchanged.
                        pluginInviteCoworkers?.inviteFromSource("contacts")
                    }
                }
            }
        }
        bottomSheetMenu.show()
    }

    private fun startShareIntent(activity: SeldezoActivity, data: String?) {
        // A plain-text ACTION_SEND intent, so the chooser offers any app that accepts shared text.
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, data)
            type = "text/plain"
        }

        // A null chooser title leaves the system default heading in place.
        activity.startActivity(Intent.createChooser(intent, null))
    }

    private fun showErrorDialog(activity: Activity, cause: String) {
        // Posted through uiRunner, so callers do not have to be on the UI thread.
        uiRunner.runOnUi {
            showDialogOnUi(activity, cause)
        }
    }

    private fun showDialogOnUi(activity: Activity, cause: String) {
        val dialog = object : PopupDialog(true, true, true) {}
        dialog.createDialogWithOptions(activity, null, null, false)
        dialog.setMessage(cause)
        // The only button is OK, and it just dismisses the dialog.
        dialog.addPrimaryButton(languageManager.getString("button_ok"), null, DialogInterface.OnClickListener { dialog, _ ->
            dialog?.dismiss()
        })
        dialog.show()
    }

    private fun logLinkCopiedEvent(result: Boolean) {
        // "result" and "status" both encode success: opened/1 on success, failed_load/0 otherwise.
        // The source is fixed to contacts_menu.
        analytics.track(
            AnalyticsEvent2("signup_link_copied")
                .put("source", "contacts_menu")
                .put("result", if (result) "opened" else "failed_load")
                .put("status", if (result) "1" else "0")
        )
    }

    companion object {
        private const val LOG_PREFIX = "(INVITELINK)"
    }
}
