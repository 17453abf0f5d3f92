package com.seldezo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Account
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.analytics.TranscriptionsAnalytics
import com.seldezo.audio.AudioManager
import com.seldezo.client.core.events.HistoryChangedEvent
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.core.dispatch.SelectedItemHistoryList
import com.seldezo.config.Config
import com.seldezo.contacts.CanCurrentUserSpeakInChannelUseCase
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.ContactSelector
import com.seldezo.contacts.profiles.ProfileImageHelper
import com.seldezo.core.DisplayNames
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.core.ToggleTranslationsUseCase
import com.seldezo.core.UiManager
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryList
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryPlayer
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.plugins.dispatch.CallState
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchApiConnection
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.ui.accessibility.AccessibilityManager
import com.seldezo.ui.history.DateHeaderRowProvider
import com.seldezo.ui.history.DefaultHistoryDisplayTextFactory
import com.seldezo.ui.history.HistoryEnvironmentImpl
import com.seldezo.ui.history.HistoryListState
import com.seldezo.ui.history.HistoryRowSource
import com.seldezo.ui.viewmodel.TextState
import dagger.Lazy
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Provider

/**
 * The history screen of one dispatch call ([callId]) of the dispatch channel [channelName]: its
 * header (the caller and the call's state), whether texting is open (while the call is active),
 * and the action button that ends an active call. It follows the channel's call updates, and
 * reloads its rows on each change of the channel's history.
 */
class HistoryViewModelDispatch(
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
    private val pttBus: PttBus,
    signInManager: SignInManager,
    appClosedAnalytics: AppClosedAnalytics,
    transcriptionsAnalyticsLazy: Lazy<TranscriptionsAnalytics>,
    analyticsProvider: Provider<AnalyticsController>,
    private val displayNames: DisplayNames,
    callStateMonitorLazy: Lazy<PhoneCallStateMonitor>,
    accessibilityManager: AccessibilityManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val history: Provider<HistoryList>,
    private val listCellResolver: Provider<HistoryRowSource>,
    private val historyLoader: SelectedItemHistoryList,
    private val profileImageHelper: ProfileImageHelper,
    dispatch: Dispatch,
    private val dispatchApi: DispatchApiConnection,
    historyPlayerProvider: Provider<HistoryPlayer>,
    transcriptionStateLazy: Lazy<HistoryListItemTranscriptionStateUseCase>,
    toggleTranslationsLazy: Lazy<ToggleTranslationsUseCase>,
    messageEnvironmentLazy: Lazy<MessageEnvironment>,
    detailsDlgMenuActionsHelperLazy: Lazy<ContactActionsProvider>,
    canContactSpeakUseCase: CanCurrentUserSpeakInChannelUseCase,
    imageButtonVisibilityUseCase: ImageButtonVisibilityUseCase,
) : ViewModel() {

    private val textingEnabled = MutableStateFlow(false)
    private val actionButton = MutableStateFlow(DispatchHistoryActionButtonState("", false))
    private val header = MutableStateFlow(DispatchHistoryTitleState("", TextState.Empty, false, null))
    private var updates: Disposable? = null
    private var historyChanges: Disposable? = null
    private var loadJob: Job? = null
    private val loadMutex = Mutex()

    val textingEnabledFlow: StateFlow<Boolean> = textingEnabled.asStateFlow()
    val actionButtonFlow: StateFlow<DispatchHistoryActionButtonState> = actionButton.asStateFlow()
    val headerFlow: StateFlow<DispatchHistoryTitleState> = header.asStateFlow()

    private val rows = MutableStateFlow<List<HistoryListItem>>(emptyList())

    /** The rows of the call's history, as the list cell resolver builds them from the loaded page. */
    val rowsFlow: StateFlow<List<HistoryListItem>> = rows.asStateFlow()

    /** The call shown; its history is the selected item of the history loader. */
    var callId: Long = -1
        set(value) {
            field = value
            historyLoader.selectedItemId = value
            refresh()
        }

    var channelName: String? = null
        set(value) {
            field = value
            follow()
            refresh()
        }

    var callerDisplayName: String? = null
        set(value) {
            field = value
            refresh()
        }

    var callUserName: String? = null
        set(value) {
            field = value
            refresh()
        }

    /** The dispatch channel of the call. */
    val channel: Contact?
        get() = accounts.currentAccount?.contacts?.findChannel(channelName)

    /** The contact the push-to-talk button talks to: the channel. */
    val owner: Contact?
        get() = channel

    private val call: DispatchCall?
        get() = (channel as? DispatchChannel)?.dispatchInfo?.findCall { it.id == callId }

    /** The action button ends the active call. */
    fun performAction() {
        val dispatchChannel = channel as? DispatchChannel ?: return
        val current = call ?: return
        if (current.state == CallState.ACTIVE) {
            dispatchApi.endCall(dispatchChannel, current, null)
            refresh()
        }
    }

    /**
     * Loads the call's history items of the channel and builds their rows off the main thread, oldest
     * item first (the page comes newest first), each day's header above its first row (the dispatch
     * binding's resolver builds none); a row that the resolver hands back again (a merged call row) is
     * listed once.
     */
    fun loadHistory() {
        val contact = channel ?: return
        val account = accounts.currentAccount ?: return
        loadJob?.cancel()
        loadJob = viewModelScope.launch(ioDispatcher) { loadMutex.withLock { rows.value = buildRows(contact, account) } }
    }

    private fun buildRows(contact: Contact, account: Account): List<HistoryListItem> {
        historyLoader.setSource(contact, true, history.get())
        val page = historyLoader.loadPage(HISTORY_PAGE_SIZE, null) ?: return emptyList()
        val resolver = listCellResolver.get()
        val names = DefaultHistoryDisplayTextFactory(account.contacts, languageManager, account, displayNames, config)
        val built = ArrayList<HistoryListItem>()
        val selected = ArrayList<HistoryItem>()
        val dayHeaders = DateHeaderRowProvider()
        page.items?.asReversed()?.filterIsInstance<BaseHistoryItem>()?.forEachIndexed { index, item ->
            val environment = HistoryEnvironmentImpl(item, contact, names, config, account.contacts)
            val state = resolver.buildRow(environment, index, built, null, selected, item)
            if (state is HistoryListState.ItemsUpdated) {
                (dayHeaders.buildRow(environment, index, built, null, selected, item) as? HistoryListState.ItemsUpdated)?.let { built.addAll(it.items) }
                state.items.filter { row -> built.none { it === row } }.forEach { built.add(it) }
            }
        }
        return built
    }

    private fun follow() {
        updates?.dispose()
        updates = (channel as? DispatchChannel)?.dispatchInfo?.callUpdates?.subscribe { updated ->
            if (updated.id == callId) {
                refresh()
            }
        }
        historyChanges?.dispose()
        historyChanges = pttBus.subscribeToCode(43) { event ->
            val changed = event as HistoryChangedEvent
            val items = changed.addedItems.orEmpty() + changed.updatedItems.orEmpty() + changed.removedItems.orEmpty()
            if (items.any { it.matchesContact(channel) }) {
                loadHistory()
            }
        }
    }

    private fun refresh() {
        val state = call?.state
        val active = state == CallState.ACTIVE
        textingEnabled.value = active
        actionButton.value = DispatchHistoryActionButtonState(
            languageManager.getString("dispatch_end_call"),
            active
        )
        val statusKey = when (state) {
            CallState.PENDING -> "dispatch_connecting"
            CallState.ACTIVE -> "dispatch_connected"
            CallState.ENDED -> "dispatch_call_ended"
            CallState.DISCONNECTED -> "dispatch_call_disconnected"
            else -> null
        }
        val caller = accounts.currentAccount?.contacts?.findContact(callUserName)
        header.value = DispatchHistoryTitleState(
            callerDisplayName ?: callUserName ?: "",
            if (statusKey != null) TextState.Localized(statusKey) else TextState.Empty,
            statusKey != null,
            if (caller != null) profileImageHelper.getImage(caller, false, false, 0f, 0f) else null
        )
    }

    override fun onCleared() {
        updates?.dispose()
        updates = null
        historyChanges?.dispose()
        historyChanges = null
        super.onCleared()
    }

    private companion object {
        /** How many items of the call's history are loaded at once. */
        const val HISTORY_PAGE_SIZE = 200
    }
}
