package com.seldezo.ui

import com.seldezo.core.Permissions
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.R
import com.seldezo.client.core.events.ChannelAdminUserListEvent
import com.seldezo.client.core.events.HistoryChangedEvent
import com.seldezo.client.core.events.HistoryDownloadEndedEvent
import com.seldezo.client.core.events.HistoryDownloadMetadataEvent
import com.seldezo.client.core.events.HistoryDownloadStartedEvent
import com.seldezo.client.core.events.HistoryImageEvent
import com.seldezo.client.core.events.HistoryItemsRewrittenEvent
import com.seldezo.client.history.BaseHistoryItem as HistoryItemImpl
import com.seldezo.contacts.Contact
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.Event
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.StringUtils
import com.seldezo.ui.history.HistoryEditMode
import com.seldezo.ui.viewmodel.StatusMessage
import com.seldezo.ui.viewmodel.TextMessage2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class HistoryViewModel(
    private val host: Host,
    private val app: Application,
    private val connectionActions: ConnectionActions,
    private val playbackService: WarpPlaybackService,
    private val playerService: WarpPlayerService,
    private val contactRepository: ContactRepository,
    private val audioDispatcher: AudioDispatcher,
    private val battery: Battery?,
    private val languageManager: LanguageManager,
    private val devices: Devices,
    private val audio: Audio,
    private val networkConditions: NetworkConditions,
    private val permissions: Permissions,
    private val accounts: Accounts,
    private val radiosResources: RadiosResources,
    private val config: Config
) : ViewModel() {
    /**
     * Routes each event to view-model updates by its numeric type. Types not listed here are
     * ignored.
     */
    private class EventCollector(private val viewModel: HistoryViewModel) : FlowCollector<Event> {
        override suspend fun emit(value: Event) {
            handleEvent(value)
        }

        private suspend fun handleEvent(event: Event) {
            when (event.eventType) {
                1 -> viewModel.markDirty()
                6 -> {
                    // The edit mode is reset only while history is enabled. The composer, list and
                    // controls are refreshed either way.
                    if (viewModel.accounts.historyEnabledFlow.value) {
                        viewModel.setMode(HistoryEditMode.NONE)
                    }
                    viewModel.updateComposerState()
                    viewModel.updateListState()
                    viewModel.refreshComposer()
                    viewModel.updateControls()
                }
                7 -> {
                    val contact = viewModel.currentContact
                    if (viewModel.accounts.current.contacts.find(contact) != null) {
                        // This only runs when the open contact is still in the account's contact
                        // list. A full reload of that list reloads the history, and any other
                        // change only marks it dirty.
                        if ((event as ContactListChangedEvent).isFullReload()) {
                            viewModel.requestReload(null)
                        } else {
                            viewModel.markDirty()
                        }
                    }
                }
                71 -> viewModel.refresh()
                24 -> viewModel.updateComposerState()
                85 -> {
                    val contact = viewModel.currentContact
                    // Only contacts of type 1 are affected. The event must match both the contact
                    // name and the current session id.
                    if (contact != null && contact.type == 1) {
                        val ce = event as ChannelAdminUserListEvent
                        if (Contact.namesEqual(ce.channelName, contact.name)) {
                            val c = ClientHolder.get()
                            if (Contact.namesEqual(ce.userName, c?.sessionId)) {
                                viewModel.markDirty()
                            }
                        }
                    }
                }
                41, 42 -> viewModel.requestReload(null)
                43 -> {
                    val contact = viewModel.currentContact
                    if (contact != null) {
                        val he = event as HistoryChangedEvent
                        val itemUpdated = he.updatedItems?.any { item ->
                            (item as HistoryItemImpl).matchesContact(contact)
                        } == true
                        // Additions are checked only when no update matched, and removals only
                        // when neither matched. So at most one of the three flags is true, with
                        // update taking priority.
                        val itemAdded = !itemUpdated && he.addedItems?.any { item ->
                            (item as HistoryItemImpl).matchesContact(contact)
                        } == true
                        val itemRemoved = !itemUpdated && !itemAdded &&
                                (he.removedItems?.any { item ->
                                    (item as HistoryItemImpl).matchesContact(contact)
                                } == true)
                        // A full reload happens when nothing is playing or when an item was
                        // updated or added. A removal during playback only marks the list dirty
                        // and refreshes the controls.
                        if (viewModel.playerState.value.playingIndex < 0 || itemUpdated || itemAdded) {
                            // Only an append event passes ITEMS_ADDED. Any other change reloads
                            // with no reason.
                            val reason = if (he.isAppend()) LoadReason.ITEMS_ADDED else null
                            viewModel.requestReload(reason)
                        } else if (itemRemoved) {
                            viewModel.markDirty()
                            viewModel.updateControls()
                        }
                        // Any history change for the open contact ends the in-call state and
                        // clears the progress text, even when no item matched.
                        if (viewModel.isInCall()) {
                            viewModel.setInCall(false)
                            viewModel.progressText.value = null
                        }
                    }
                }
                179 -> viewModel.refreshPlayerControls()
                182 -> viewModel.refreshPlayerControlsNow()
                108 -> {
                    val rewritten = event as HistoryItemsRewrittenEvent
                    // A rewrite event with no items is ignored. The return leaves only this
                    // handler, not the collector.
                    val items = rewritten.items ?: return
                    val primaryItem = viewModel.primaryPlayer.getCurrentItem()
                    // A player whose current item was rewritten is restarted on that same item, so
                    // it picks up the rewritten version.
                    if (primaryItem != null && items.any { item -> primaryItem.matches(item as HistoryItemImpl) }) {
                        viewModel.startPlayer(viewModel.primaryPlayer, primaryItem, false)
                    }
                    val secondaryItem = viewModel.secondaryPlayer.getCurrentItem()
                    if (secondaryItem != null && items.any { item -> secondaryItem.matches(item as HistoryItemImpl) }) {
                        viewModel.startPlayer(viewModel.secondaryPlayer, secondaryItem, false)
                    }
                }
                69 -> {
                    if (viewModel.currentContact != null) {
                        viewModel.requestReload(null)
                    }
                }
                44 -> {
                    val imageEvent = event as HistoryImageEvent
                    if (!imageEvent.isLoading()) {
                        val item = imageEvent.historyItem
                        if (item != null && item.matchesContact(viewModel.currentContact)) {
                            viewModel.markDirty()
                        }
                    }
                }
                132 -> {
                    val startedEvent = event as HistoryDownloadStartedEvent
                    // Ignored events, and events for a contact other than the open one, leave the
                    // state untouched. The same checks guard the ended and metadata events below.
                    if (startedEvent.isIgnored()) return
                    val contact = viewModel.currentContact ?: return
                    if (!contact.matches(startedEvent.userId)) return
                    viewModel.progressText.value = viewModel.languageManager.getString("downloading_history_progress")
                    viewModel.setHistoryLoading(true)
                    viewModel.setHistoryDownloading(true)
                }
                133 -> {
                    val endedEvent = event as HistoryDownloadEndedEvent
                    if (endedEvent.isIgnored()) return
                    val contact = viewModel.currentContact ?: return
                    if (!contact.matches(endedEvent.userId)) return
                    viewModel.progressText.value = null
                    viewModel.setHistoryDownloading(false)
                    val code = endedEvent.resultCode()
                    // Only result codes 0, 1 and 2 have a message. Any other code gives an empty
                    // key, and then no status message is sent.
                    val statusKey = when (code) {
                        0 -> "downloading_history_error"
                        1 -> "downloading_history_empty"
                        2 -> "downloading_history_coming_soon"
                        else -> ""
                    }
                    val statusText = if (statusKey.isNotEmpty()) {
                        viewModel.languageManager.getString(statusKey)
                    } else {
                        ""
                    }
                    if (!StringUtils.isEmpty(statusText)) {
                        // The status message is emitted in a new coroutine in viewModelScope, not
                        // awaited inside this collector.
                        viewModel.viewModelScope.launch {
                            viewModel.refreshEvents.emit(ViewEvent(StatusMessage(statusText)))
                        }
                    }
                }
                134 -> {
                    val metadataEvent = event as HistoryDownloadMetadataEvent
                    if (metadataEvent.isIgnored()) return
                    val contact = viewModel.currentContact ?: return
                    if (!contact.matches(metadataEvent.userId)) return
                    viewModel.setInCall(true)
                }
            }
        }
    }

    /**
     * Keeps the details panel of one message row in sync, replacing its item list on each relevant
     * event.
     */
    private class HistoryStateCollector(
        private val viewModel: HistoryViewModel,
        private val row: HistoryMessageRow
    ) : FlowCollector<Event> {
        override suspend fun emit(value: Event) {
            handleEvent(value)
        }

        private suspend fun handleEvent(event: Event) {
            when (event.eventType) {
                0, 1 -> updateItems()
                54 -> updateItems()
                100 -> updateItems()
                43 -> {
                    val updateEvent = event as HistoryChangedEvent
                    // History changes only rebuild the items when they affect this row's history
                    // item.
                    if (updateEvent.affects(row.historyItem, false, true, true)) {
                        updateItems()
                    }
                }
                21, 22, 23, 24 -> updateItems()
            }
        }

        private fun updateItems() {
            viewModel.detailsState.value = viewModel.detailsState.value.copy(
                items = viewModel.getItems(row)
            )
        }
    }

    /**
     * Throttled failures use their own text key. "%user%" in the text is replaced by the contact's
     * display name, styled white on a dark theme and black otherwise.
     */
    private suspend fun emitFailedOrThrottledToast(contact: Contact, throttled: Boolean) {
        val messageKey = if (throttled) "toast_text_failed_throttled" else "toast_text_failed"
        val baseToast = languageManager.getString(messageKey)
        val toastName = ContactNames.getContactDisplayNameSafe(contact)
        val nameStyle = if (config.themeMode.value.isDark()) {
            R.style.TextStyle_White_Link
        } else {
            R.style.TextStyle_Black_Link
        }
        refreshEvents.emit(ViewEvent(
            TextMessage2(
                baseToast,
                "%user%",
                toastName,
                nameStyle
            )
        ))
    }

    /**
     * Same message as the non-throttled case of emitFailedOrThrottledToast.
     */
    private suspend fun emitFailedToast(contact: Contact) {
        val baseToast = languageManager.getString("toast_text_failed")
        val toastName = ContactNames.getContactDisplayNameSafe(contact)
        val nameStyle = if (config.themeMode.value.isDark()) {
            R.style.TextStyle_White_Link
        } else {
            R.style.TextStyle_Black_Link
        }
        refreshEvents.emit(ViewEvent(
            TextMessage2(
                baseToast,
                "%user%",
                toastName,
                nameStyle
            )
        ))
    }

}
