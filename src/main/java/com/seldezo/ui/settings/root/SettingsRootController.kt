/*
 * Supplies the root settings screen with one intent per sub-screen, a custom option built from
 * config, and a timestamp flow. attachObservers fetches eleven config entries lazily, caches them
 * in fields and registers an observer on each. The canShow getters read those cached values on
 * every access, so the intents follow current config. While diagnosticsFlow is collected it keeps
 * the observer registered and listens on pttBus, emitting the time on any entry change or matching
 * bus event. Until the UI is first ready, no entries are fetched and every intent getter and
 * customOption return null.
 */
package com.seldezo.ui.settings.root

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.consumer.ConsumerUpsellManager
import com.seldezo.core.CoreServices
import com.seldezo.core.SignInManager
import com.seldezo.core.UiManager
import com.seldezo.ui.AccountsActivity
import com.seldezo.ui.MeshUserProfileActivity
import com.seldezo.ui.ProfileActivity
import com.seldezo.ui.PttButtonsActivity
import com.seldezo.ui.settings.SettingsDelegate
import com.seldezo.ui.settings.SettingsEnvironment as SettingsEnvironmentBase
import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity
import com.seldezo.ui.settings.audio.SettingsAudioActivity
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity
import com.seldezo.ui.settings.history.SettingsHistoryActivity
import com.seldezo.ui.settings.notifications.SettingsNotificationsActivity
import com.seldezo.ui.settings.support.AboutActivity
import com.seldezo.util.Time
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

/**
 * The base settings environment is implemented by delegating to a new SettingsDelegate created
 * with each controller.
 */
class SettingsRootController @Inject constructor(
    @param:ApplicationContext private val appContext: Context,
    private val uiManager: UiManager,
    private val signInManager: SignInManager,
    private val time: Time,
    private val upsellManagerProvider: Provider<ConsumerUpsellManager>
) : SettingsEnvironment, SettingsEnvironmentBase by SettingsDelegate() {
    /**
     * Cached hide flags stay null until attachObservers first runs with the UI ready, and they are
     * kept after detaching, so later collections reuse them.
     */
    private var accountsEntry: ConfigEntry<Boolean>? = null
    private var appearanceEntry: ConfigEntry<Boolean>? = null
    private var audioEntry: ConfigEntry<Boolean>? = null
    private var pttButtonsEntry: ConfigEntry<Boolean>? = null
    private var behaviorEntry: ConfigEntry<Boolean>? = null
    private var notificationsEntry: ConfigEntry<Boolean>? = null
    private var historyEntry: ConfigEntry<Boolean>? = null
    private var aboutEntry: ConfigEntry<Boolean>? = null
    /**
     * Custom option entries read by customOption; a missing or empty link or title hides the
     * option.
     */
    private var deepLinkEntry: ConfigEntry<String>? = null
    private var deepLinkTitleEntry: ConfigEntry<String>? = null
    private var deepLinkSubtitleEntry: ConfigEntry<String>? = null

    /**
     * Each canShow flag needs a ready UI and a hide entry that is not true, so a null entry shows
     * the item: with the UI ready and accountsEntry still null, null != true holds and accounts is
     * shown.
     */
    private val canShowAccounts: Boolean
        get() = uiManager.isUiReady && accountsEntry?.value != true
    private val canShowAbout: Boolean
        get() = uiManager.isUiReady && aboutEntry?.value != true
    private val canShowAppearance: Boolean
        get() = uiManager.isUiReady && appearanceEntry?.value != true
    private val canShowAudio: Boolean
        get() = uiManager.isUiReady && audioEntry?.value != true
    private val canShowBehavior: Boolean
        get() = uiManager.isUiReady && behaviorEntry?.value != true
    /**
     * History also requires a signed-in user, whose check repeats the UI-ready test.
     */
    private val canShowHistory: Boolean
        get() = uiManager.isUiReady && historyEntry?.value != true && isSignedInUser
    private val canShowNotifications: Boolean
        get() = uiManager.isUiReady && notificationsEntry?.value != true
    private val canShowPttButtons: Boolean
        get() = uiManager.isUiReady && pttButtonsEntry?.value != true
    /**
     * Counts as signed in when authenticated and connected, or when offline.
     */
    private val isSignedInUser: Boolean
        get() = uiManager.isUiReady && (signInManager.isAuthenticatedConnected || signInManager.isOffline)

    /**
     * The ready-UI test makes this the same as the about hide entry being true: UI ready with
     * aboutEntry.value == true makes canShowAbout false, so this is true.
     */
    override val canSendDiagnostics: Boolean
        get() = uiManager.isUiReady && !canShowAbout
    /**
     * Each get and collection builds a fresh channelFlow, but all collections share the cached
     * entry fields.
     */
    override val diagnosticsFlow: Flow<Long>
        get() = channelFlow {
            // One observer per collection, so that same object can later be removed from every
            // entry.
            val observers = SettingsObserverSender(this)
            // Records whether attaching ever succeeded, so cleanup detaches only in that case.
            var hasUi = attachObservers(observers)
            val pttBusSubscription = pttBus.subscribe { ev ->
                when (ev.eventType) {
                    // These event types only emit a timestamp; trySend returns a failure instead
                    // of suspending when the channel is full or closed.
                    24, 127 -> {
                        trySend(time.now())
                    }
                    175 -> {
                        // Register with the config entries again before refreshing
                        hasUi = attachObservers(observers) || hasUi
                        trySend(time.now())
                    }
                }
            }
            try {
                // Keep producing until the collector cancels the flow
                awaitCancellation()
            } finally {
                // Runs on cancellation or failure: the bus subscription is always disposed, while
                // entries are detached only if some attach succeeded.
                pttBusSubscription.dispose()
                if (hasUi) {
                    detachObservers(observers)
                }
            }
        }
    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.Main
    override val isUpsellVisible: Boolean get() = uiManager.isUiReady

    /**
     * Turns any change in an observed entry into a timestamp on the flow; which entry changed is
     * ignored.
     */
    private inner class SettingsObserverSender(private val scope: ProducerScope<Long>) : ConfigEntryObserver {
        override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
            scope.trySend(time.now())
        }
    }

    /**
     * Each intent getter builds a new explicit intent on every access and returns null when its
     * canShow check fails.
     */
    override val pttIntent: Intent? get() {
        return if (canShowPttButtons) {
            Intent(appContext, PttButtonsActivity::class.java)
        } else {
            null
        }
    }

    override val accountsIntent: Intent? get() {
        return if (canShowAccounts) {
            Intent(appContext, AccountsActivity::class.java)
        } else {
            null
        }
    }

    /**
     * Null unless signed in; otherwise the secondary account's isMuted flag chooses between the
     * two profile screens.
     */
    override val profileIntent: Intent? get() {
        if (!isSignedInUser) {
            return null
        }
        return if (accounts.secondaryAccount.isMuted) {
            MeshUserProfileActivity.getStartIntent(appContext)
        } else {
            ProfileActivity.createIntentForAccount(appContext)
        }
    }

    override val appearanceIntent: Intent? get() {
        return if (canShowAppearance) {
            Intent(appContext, SettingsAppearanceActivity::class.java)
        } else {
            null
        }
    }

    override val alertsIntent: Intent? get() {
        return if (canShowNotifications) {
            Intent(appContext, SettingsNotificationsActivity::class.java)
        } else {
            null
        }
    }

    override val historyIntent: Intent? get() {
        return if (canShowHistory) {
            Intent(appContext, SettingsHistoryActivity::class.java)
        } else {
            null
        }
    }

    override val aboutIntent: Intent? get() {
        return if (canShowAbout) {
            Intent(appContext, AboutActivity::class.java)
        } else {
            null
        }
    }

    /**
     * Resolved from the provider on each access, not held in a field.
     */
    override val upsellManager: ConsumerUpsellManager? get() = upsellManagerProvider.get()

    /**
     * Both link and title must be non-null and non-empty and the link must parse; otherwise the
     * result is null. The subtitle may be null, so a set link with an empty title gives null,
     * while a missing subtitle still gives an option.
     */
    override val customOption: Triple<Intent, String, String?>?
        get() {
            val link = deepLinkEntry?.value ?: return null
            val title = deepLinkTitleEntry?.value ?: return null
            if (link.isEmpty() || title.isEmpty()) {
                return null
            }
            val intentOption = parseIntent(link) ?: return null
            val description = deepLinkSubtitleEntry?.value
            return Triple(intentOption, title, description)
        }

    override val audioIntent: Intent? get() {
        return if (canShowAudio) {
            Intent(appContext, SettingsAudioActivity::class.java)
        } else {
            null
        }
    }

    override val behaviorIntent: Intent? get() {
        return if (canShowBehavior) {
            Intent(appContext, SettingsBehaviorActivity::class.java)
        } else {
            null
        }
    }

    override val isEnabled: Boolean
        get() = uiManager.isUiReady

    /**
     * Returns false without touching the entries when the UI is not ready. Otherwise each entry
     * comes from its field or, the first time, from config, is cached, and gets the observer; a
     * repeat call adds the observer again to the same cached entries.
     */
    private fun attachObservers(observer: ConfigEntryObserver): Boolean {
        if (!uiManager.isUiReady) {
            return false
        }
        accountsEntry = (accountsEntry ?: config.hideAccountsSettings()).also {
            it.addObserver(observer)
        }
        appearanceEntry = (appearanceEntry ?: config.hideAppearanceSettings()).also {
            it.addObserver(observer)
        }
        audioEntry = (audioEntry ?: config.hideAudioSettings()).also {
            it.addObserver(observer)
        }
        pttButtonsEntry = (pttButtonsEntry ?: config.hidePttButtonsSettings()).also {
            it.addObserver(observer)
        }
        behaviorEntry = (behaviorEntry ?: config.hideBehaviorSettings()).also {
            it.addObserver(observer)
        }
        notificationsEntry = (notificationsEntry ?: config.hideAlertsSettings()).also {
            it.addObserver(observer)
        }
        historyEntry = (historyEntry ?: config.hideHistorySettings()).also {
            it.addObserver(observer)
        }
        aboutEntry = (aboutEntry ?: config.hideAboutSettings()).also {
            it.addObserver(observer)
        }
        deepLinkEntry = (deepLinkEntry ?: config.customOptionLink()).also {
            it.addObserver(observer)
        }
        deepLinkTitleEntry = (deepLinkTitleEntry ?: config.customOptionTitle()).also {
            it.addObserver(observer)
        }
        deepLinkSubtitleEntry = (deepLinkSubtitleEntry ?: config.customOptionSubtitle()).also {
            it.addObserver(observer)
        }
        return true
    }

    /**
     * Safe calls skip entries that were never fetched, and the entries stay cached for the next
     * collection.
     */
    private fun detachObservers(observer: ConfigEntryObserver) {
        accountsEntry?.removeObserver(observer)
        appearanceEntry?.removeObserver(observer)
        audioEntry?.removeObserver(observer)
        pttButtonsEntry?.removeObserver(observer)
        behaviorEntry?.removeObserver(observer)
        notificationsEntry?.removeObserver(observer)
        historyEntry?.removeObserver(observer)
        aboutEntry?.removeObserver(observer)
        deepLinkEntry?.removeObserver(observer)
        deepLinkTitleEntry?.removeObserver(observer)
        deepLinkSubtitleEntry?.removeObserver(observer)
    }

    private fun parseIntent(deepLink: String): Intent? {
        val uri = Uri.parse(deepLink)
        return if (uri.scheme == "intent") {
            val packageName = uri.host ?: return null
            val activityName = uri.getQueryParameter("activity") ?: return null
            Intent().apply {
                component = ComponentName(packageName, activityName)
            }
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
        }
    }
}
