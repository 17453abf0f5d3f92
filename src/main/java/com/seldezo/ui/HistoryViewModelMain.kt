package com.seldezo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.AppClosedAnalytics
import com.seldezo.analytics.TranscriptionsAnalytics
import com.seldezo.audio.AudioManager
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
import com.seldezo.history.HistoryList
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.history.HistoryPage
import com.seldezo.history.HistoryPlayer
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.MessageManager
import com.seldezo.phonecallstate.PhoneCallStateMonitor
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.ui.accessibility.AccessibilityManager
import com.seldezo.ui.history.HistoryRowSource
import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Provider

/**
 * The history of the conversation open on the talk screen ([contact]): its messages are loaded a
 * page at a time on the IO dispatcher and published as [pageFlow]; [loadMore] loads the next,
 * older page.
 */
class HistoryViewModelMain(
    accounts: Accounts,
    permissions: Permissions,
    config: Config,
    audioManager: Provider<AudioManager>,
    recents: Recents,
    languageManager: LanguageManager,
    contactSelector: ContactSelector,
    messageManagerProvider: Provider<MessageManager>,
    contactManagerLazy: Lazy<ContactManager>,
    uiManagerLazy: Lazy<UiManager>,
    pttBus: PttBus,
    signInManager: SignInManager,
    appClosedAnalytics: AppClosedAnalytics,
    transcriptionsAnalyticsLazy: Lazy<TranscriptionsAnalytics>,
    analyticsProvider: Provider<AnalyticsController>,
    displayNames: DisplayNames,
    callStateMonitorLazy: Lazy<PhoneCallStateMonitor>,
    accessibilityManager: AccessibilityManager,
    private val ioDispatcher: CoroutineDispatcher,
    private val history: Provider<HistoryList>,
    listCellResolver: Provider<HistoryRowSource>,
    private val historyLoader: HistoryLoader,
    historyPlayerProvider: Provider<HistoryPlayer>,
    transcriptionStateLazy: Lazy<HistoryListItemTranscriptionStateUseCase>,
    toggleTranslationsLazy: Lazy<ToggleTranslationsUseCase>,
    messageEnvironmentLazy: Lazy<MessageEnvironment>,
    detailsDlgMenuActionsHelperLazy: Lazy<ContactActionsProvider>,
    canContactSpeakUseCase: CanCurrentUserSpeakInChannelUseCase,
    imageButtonVisibilityUseCase: ImageButtonVisibilityUseCase,
) : ViewModel() {

    private val page = MutableStateFlow<HistoryPage?>(null)
    private var limit = PAGE_SIZE

    /** The messages loaded so far of [contact], newest page last loaded. */
    val pageFlow: StateFlow<HistoryPage?> = page.asStateFlow()

    /** The conversation whose history is shown; setting it loads its first page. */
    var contact: Contact? = null
        set(value) {
            field = value
            limit = PAGE_SIZE
            page.value = null
            if (value != null) {
                historyLoader.setSource(value, true, history.get())
                load()
            }
        }

    /** Loads one more page of older messages, when there are any. */
    fun loadMore() {
        if (contact != null && page.value?.hasMore() != false) {
            limit += PAGE_SIZE
            load()
        }
    }

    private fun load() {
        val count = limit
        viewModelScope.launch {
            page.value = withContext(ioDispatcher) { historyLoader.loadPage(count, null) }
        }
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
