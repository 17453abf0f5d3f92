package com.seldezo.ui

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.BatteryManager
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.analytics.TranscriptionsAnalytics
import com.seldezo.audio.AudioManager
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.HistoryLoader
import com.seldezo.config.Config
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.core.DisplayNames
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.core.ToggleTranslationsUseCase
import com.seldezo.core.UiManager
import com.seldezo.core.bluetooth.BondedDevices
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryPlayer
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.platform.AudioRouter
import com.seldezo.platform.NetworkManager
import com.seldezo.platform.Platform
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.ui.accessibility.AccessibilityManager
import com.seldezo.ui.history.DefaultHistoryDisplayTextFactory
import com.seldezo.ui.history.HistoryEnvironmentImpl
import com.seldezo.ui.history.HistoryListState
import com.seldezo.ui.history.HistoryRowSource
import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import javax.inject.Provider

/**
 * The history view model of the talk screen (Hilt's): the conversation open on the talk page, its
 * rows built by the main history's list cell resolver, the players of the history, and the
 * client's events followed on the PTT bus.
 */
internal class HistoryViewModelMain(
    private val accounts: Accounts,
    permissions: Permissions,
    private val config: Config,
    audioManager: Provider<AudioManager>,
    recents: Recents,
    private val languageManager: LanguageManager,
    contactSelector: ContactSelector,
    messageManagerProvider: Provider<MessageManager>,
    contactManagerLazy: Lazy<ContactManager>,
    uiManagerLazy: Lazy<UiManager>,
    pttBus: PttBus,
    signInManager: SignInManager,
    appClosedAnalytics: AppClosedAnalytics,
    transcriptionsAnalyticsLazy: Lazy<TranscriptionsAnalytics>,
    analyticsProvider: Provider<AnalyticsController>,
    private val displayNames: DisplayNames,
    callStateMonitorLazy: Lazy<PhoneCallStateMonitor>,
    accessibilityManager: AccessibilityManager,
    ioDispatcher: CoroutineDispatcher,
    history: Provider<HistoryList>,
    private val listCellResolver: Provider<HistoryRowSource>,
    historyLoader: HistoryLoader,
    historyPlayerProvider: Provider<HistoryPlayer>,
    transcriptionStateLazy: Lazy<HistoryListItemTranscriptionStateUseCase>,
    toggleTranslationsLazy: Lazy<ToggleTranslationsUseCase>,
    messageEnvironmentLazy: Lazy<MessageEnvironment>,
    detailsDlgMenuActionsHelperLazy: Lazy<ContactActionsProvider>,
    canContactSpeakUseCase: CanCurrentUserSpeakInChannelUseCase,
    imageButtonVisibilityUseCase: ImageButtonVisibilityUseCase,
) : HistoryViewModel(
    null,
    Platform.getApplication(),
    detailsDlgMenuActionsHelperLazy.get(),
    historyPlayerProvider.get(),
    historyPlayerProvider.get(),
    contactManagerLazy.get(),
    audioManager.get() as AudioRouter,
    Platform.getApplication().getSystemService(Context.BATTERY_SERVICE) as BatteryManager?,
    languageManager,
    BondedDevices(BluetoothAdapter.getDefaultAdapter()),
    audioManager.get(),
    NetworkManager.instance,
    permissions,
    accounts,
    Platform.getApplication().resources,
    config,
) {
    init {
        follow(pttBus)
    }

    /**
     * Each item's rows, as the resolver builds them, oldest item first (the page comes newest first); a row it
     * hands back again (a merged call) is listed once.
     */
    override fun buildRows(contact: Contact, items: List<HistoryItem>): List<HistoryListItem> {
        val account = accounts.currentAccount ?: return emptyList()
        val resolver = listCellResolver.get()
        resolver.onStateChanged(false, mode.value, 0, 0, false)
        val names = DefaultHistoryDisplayTextFactory(account.contacts, languageManager, account, displayNames, config)
        val built = ArrayList<HistoryListItem>()
        val selected = ArrayList<HistoryItem>()
        items.asReversed().filterIsInstance<BaseHistoryItem>().forEachIndexed { index, item ->
            val environment = HistoryEnvironmentImpl(item, contact, names, config, account.contacts)
            val state = resolver.buildRow(environment, index, built, null, selected, item)
            if (state is HistoryListState.ItemsUpdated) {
                state.items.filter { row -> built.none { it === row } }.forEach { built.add(it) }
            }
        }
        return built
    }
}
