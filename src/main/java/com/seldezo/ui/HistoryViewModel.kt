/*
 * Holds the UI state of one conversation's message history: the loaded items and their rows, the
 * list, composer and delete flags, and the playback controls, all as flows the view reads. Client
 * events from the bus reach one collector, which marks the list dirty, reloads it, or recomputes
 * flags. A reload cancels the one in flight, loads a page on the IO dispatcher, builds rows, then
 * recomputes the controls. The controls follow whichever of the two players is playing. A dirty
 * list is reloaded once no list item is playing or paused, so the rows do not change under the
 * user mid-playback.
 */
package com.seldezo.ui

import com.seldezo.core.Permissions
import android.app.Application
import android.content.res.Resources
import android.os.BatteryManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.audio.AudioManager
import com.seldezo.client.core.events.ChannelAdminUserListEvent
import com.seldezo.client.core.events.HistoryChangedEvent
import com.seldezo.client.core.events.HistoryDownloadEndedEvent
import com.seldezo.client.core.events.HistoryDownloadMetadataEvent
import com.seldezo.client.core.events.HistoryDownloadStartedEvent
import com.seldezo.client.core.events.HistoryImageEvent
import com.seldezo.client.core.events.HistoryItemsRewrittenEvent
import com.seldezo.client.history.BaseHistoryItem as HistoryItemImpl
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.core.bluetooth.BondedDevices
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.Event
import com.seldezo.history.HistoryItem
import com.seldezo.history.HistoryPlayer
import com.seldezo.history.PlaybackSpeed
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.AudioRouter
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.NetworkManager
import com.seldezo.platform.StringUtils
import com.seldezo.pttbus.PttBus
import com.seldezo.messages.MessageEnvironment
import com.seldezo.messages.TextMessageEvents
import com.seldezo.ui.history.HistoryEditMode
import com.seldezo.core.links.LinkInfo
import com.seldezo.ui.viewmodel.OneTimeEvent
import com.seldezo.ui.viewmodel.StatusMessage
import com.seldezo.ui.viewmodel.TextMessage2
import com.seldezo.ui.viewmodel.ViewMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal open class HistoryViewModel(
    var host: HistoryViewHost?,
    private val app: Application,
    val connectionActions: ContactActionsProvider,
    private val playbackService: HistoryPlayer,
    private val playerService: HistoryPlayer,
    private val contactRepository: ContactManager,
    private val audioDispatcher: AudioRouter,
    private val battery: BatteryManager?,
    private val languageManager: LanguageManager,
    private val devices: BondedDevices,
    private val audio: AudioManager,
    private val networkConditions: NetworkManager,
    private val permissions: Permissions,
    private val accounts: Accounts,
    private val radiosResources: Resources,
    private val config: Config
) : ViewModel() {
    /** Why a reload was asked for: only an append of new items to the open history has one. */
    enum class LoadReason { ITEMS_ADDED }

    /** The rows of one message's details panel: the links found in the message. */
    data class DetailsState(val items: List<LinkInfo> = emptyList())

    /** The conversation open in the host's history view. */
    val currentContact: Contact?
        get() = host?.contact

    /** Plays the messages of the list; the secondary player plays a message outside the list. */
    val primaryPlayer: HistoryPlayer
        get() = playbackService
    val secondaryPlayer: HistoryPlayer
        get() = playerService

    /** The loaded messages of [currentContact], oldest first, and why they were last loaded. */
    val historyItems = MutableStateFlow<List<HistoryItem>>(emptyList())
    var lastLoadReason: LoadReason? = null
        private set
    /**
     * The edit mode of the list; each change through setMode also recomputes the controls.
     */
    val mode = MutableStateFlow(HistoryEditMode.NONE)
    val historyLoading = MutableStateFlow(false)
    val historyDownloading = MutableStateFlow(false)
    /**
     * True only when there are no items and neither a load nor a download is running, so the empty
     * state is not shown while data is on its way.
     */
    val listEmpty = MutableStateFlow(true)
    val composerVisible = MutableStateFlow(false)
    val composerEnabled = MutableStateFlow(false)
    val deleteEnabled = MutableStateFlow(false)
    val progressText = MutableStateFlow<String?>(null)
    val detailsState = MutableStateFlow(DetailsState())
    /**
     * One-shot messages for the view, such as the send-failure toast and the download result
     * status.
     */
    val refreshEvents = MutableSharedFlow<OneTimeEvent<ViewMessage>>()
    /**
     * Starts at speed 1 with nothing playing and a playing index of -1; only the flags and the
     * index change afterwards, through copy in refreshPlayerControlsNow.
     */
    val playerState = MutableStateFlow(
        DetailsDlgHistoryPlayerState(
            PlaybackSpeed.SPEED_1,
            DetailsDlgHistoryPlayerState.Localization(
                languageManager.getString("history_play"),
                languageManager.getString("history_stop"),
                languageManager.getString("history_pause"),
                languageManager.getString("history_previous"),
                languageManager.getString("history_next"),
            ),
            seeking = false,
            playing = false,
            playVisible = true,
            playEnabled = false,
            stopVisible = false,
            pauseVisible = false,
            pauseEnabled = false,
            previousEnabled = false,
            nextEnabled = false,
            speedEnabled = false,
            playingIndex = -1,
        )
    )

    /** The list rows of [historyItems], as [buildRows] makes them. */
    val rows = MutableStateFlow<List<HistoryListItem>>(emptyList())

    /** The rows of the history list for [items] of [contact]; none here. */
    protected open fun buildRows(contact: Contact, items: List<HistoryItem>): List<HistoryListItem> = emptyList()

    /** Follows the client's events on [pttBus] for as long as the view model lives. */
    protected fun follow(pttBus: PttBus) {
        // The collector runs in viewModelScope, so it stops when the view model is cleared; events
        // are handled one at a time, in order of arrival.
        viewModelScope.launch { pttBus.eventFlow().collect(EventCollector(this@HistoryViewModel)) }
    }

    /** Set when the list is out of date; the next [refresh] reloads it. */
    private var dirty = false
    /**
     * Set by event 134 and cleared by event 43; while true the composer is disabled.
     */
    private var inCall = false
    /**
     * The pending debounced controls update, if any; refreshPlayerControls checks it to avoid
     * starting a second one.
     */
    private var controlsJob: Job? = null
    /**
     * The running history load; requestReload cancels it before starting a new one.
     */
    private var loadJob: Job? = null

    /**
     * Defers the reload: refresh reloads at once, and refreshPlayerControlsNow reloads once no
     * list item is playing or paused.
     */
    fun markDirty() {
        dirty = true
    }

    /**
     * With nothing marked dirty, only the flags and player controls are recomputed from the items
     * already loaded.
     */
    fun refresh() {
        if (dirty) requestReload(null) else updateControls()
    }

    /**
     * Loads the latest page of the open conversation's history on the IO dispatcher. A load still running is dropped, so
     * the rows and the loading state are the newest load's.
     */
    fun requestReload(reason: LoadReason?) {
        // With no open conversation, nothing loads and the dirty flag stays set.
        val contact = currentContact ?: return
        dirty = false
        // Loading is set before the old job is cancelled, so it stays true until the new job
        // clears it.
        setHistoryLoading(true)
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            val page = withContext(Dispatchers.IO) {
                // Asks the client for PAGE_SIZE items; with no client, or no page, the list
                // becomes empty.
                ClientHolder.get()?.history?.loadPage(contact, PAGE_SIZE, null, -1, null, null)
            }
            // The reason is stored before the items, so a collector of historyItems reads the
            // reason that goes with the new list.
            lastLoadReason = reason
            historyItems.value = page?.items.orEmpty()
            // Rows are built from the items just stored, off the main thread, because a subclass's
            // buildRows may be slow.
            rows.value = withContext(Dispatchers.IO) { buildRows(contact, historyItems.value) }
            setHistoryLoading(false)
            // Ends with refreshPlayerControlsNow; dirty is already false here, so that call cannot
            // start another reload.
            updateControls()
        }
    }

    /**
     * Sends [text] to the open conversation through [messages]; a failure shows the failed (or throttled) toast. While a
     * restriction on what the user sends is active, nothing is sent: false.
     */
    fun sendText(text: String, messages: MessageEnvironment): Boolean {
        // Without an open conversation nothing is sent and false is returned.
        val contact = currentContact ?: return false
        if (messages.restrictions.any { it.isActive }) return false
        // True means only that the message was handed to messages; a later failure shows a toast
        // but does not change that result.
        messages.sendTextMessage(contact, text, object : TextMessageEvents {
            override fun onSent() {}

            override fun onFailed(rateLimited: Boolean) {
                // Emitting the toast suspends, so it is launched in viewModelScope rather than run
                // inside the callback.
                viewModelScope.launch { emitFailedOrThrottledToast(contact, rateLimited) }
            }
        })
        return true
    }

    fun setMode(mode: HistoryEditMode) {
        this.mode.value = mode
        updateControls()
    }

    /** Texting is possible with an open, enabled conversation, outside delete mode and calls. */
    fun updateComposerState() {
        composerEnabled.value = currentContact != null && host?.isEnabled() == true && !inCall &&
            mode.value == HistoryEditMode.NONE
    }

    /** The composer is shown only while history is on for an open conversation. */
    fun refreshComposer() {
        composerVisible.value = config.historyEnabled.value && currentContact != null
    }

    fun updateListState() {
        // For example, an empty page that has finished loading while no download runs gives true;
        // the same page during a download gives false.
        listEmpty.value = historyItems.value.isEmpty() && !historyLoading.value && !historyDownloading.value
    }

    fun updateControls() {
        updateListState()
        // Delete stays disabled while the list is empty, whatever the edit mode.
        deleteEnabled.value = historyItems.value.isNotEmpty()
        refreshPlayerControlsNow()
    }

    fun isInCall(): Boolean = inCall

    fun setInCall(inCall: Boolean) {
        this.inCall = inCall
        updateComposerState()
    }

    fun setHistoryLoading(loading: Boolean) {
        historyLoading.value = loading
        updateListState()
    }

    fun setHistoryDownloading(downloading: Boolean) {
        historyDownloading.value = downloading
        updateListState()
    }

    /** Player events come in bursts: they are folded into one update a moment later. */
    fun refreshPlayerControls() {
        // Debounces: three calls within 200 ms start one job, which updates the controls 200 ms
        // after the first call.
        if (controlsJob?.isActive == true) return
        controlsJob = viewModelScope.launch {
            delay(CONTROLS_DELAY_MS)
            refreshPlayerControlsNow()
        }
    }

    /** The controls follow the player in use; a list left dirty is reloaded once playback ends. */
    fun refreshPlayerControlsNow() {
        // The secondary player takes over the controls only while it is playing; otherwise they
        // describe the primary player.
        val player = if (secondaryPlayer.isPlaying()) secondaryPlayer else primaryPlayer
        val item = player.currentItem
        val playing = player.isPlaying()
        // Example: a paused item at list position 4 gives index 4; a stopped player, or an item
        // not in the list, gives -1.
        val index = if (item != null && (playing || player.isPaused())) {
            historyItems.value.indexOfFirst { it.isSame(item) }
        } else {
            -1
        }
        playerState.value = playerState.value.copy(
            playing = playing,
            playVisible = !playing,
            playEnabled = historyItems.value.isNotEmpty(),
            stopVisible = playing,
            pauseVisible = playing,
            pauseEnabled = playing && !player.isBuffering,
            previousEnabled = player.hasPrevious,
            nextEnabled = player.hasNext,
            speedEnabled = item != null,
            playingIndex = index,
        )
        // Pending reloads wait until nothing in the list is playing or paused, so the playing row
        // does not vanish or shift mid-playback.
        if (dirty && index < 0) requestReload(null)
    }

    /** Plays [item] with its transcription; unless [fromStart], at the position the player was at. */
    fun startPlayer(player: HistoryPlayer, item: HistoryItem, fromStart: Boolean) {
        // The position is read before play, so the seek target is where the player stood before
        // the new item started.
        val position = if (fromStart) 0 else player.position
        val transcription = item.getTranscription()
        player.play(item, transcription?.text, transcription?.language)
        // Zero, from fromStart or from a player at the start, skips the seek.
        if (position > 0) player.seek(position)
        refreshPlayerControls()
    }

    /**
     * A row without links gives an empty list.
     */
    fun getItems(row: HistoryMessageRow): List<LinkInfo> = row.links.orEmpty()

    private class EventCollector(private val viewModel: HistoryViewModel) : FlowCollector<Event> {
        override suspend fun emit(value: Event) {
            handleEvent(value)
        }

        // Each return inside a branch below ends the handling of the current event only; the
        // collector goes on with the next.
        private suspend fun handleEvent(event: Event) {
            when (event.eventType) {
                1 -> viewModel.markDirty()
                6 -> {
                    // The edit mode is reset only while history is enabled; the other states are
                    // recomputed in either case.
                    if (viewModel.config.historyEnabled.value) {
                        viewModel.setMode(HistoryEditMode.NONE)
                    }
                    viewModel.updateComposerState()
                    viewModel.updateListState()
                    viewModel.refreshComposer()
                    viewModel.updateControls()
                }
                7 -> {
                    val contact = viewModel.currentContact
                    // Only a change to a list containing the open contact matters: a full reload
                    // reloads now, any other change defers the reload.
                    if (viewModel.accounts.current.contacts.find(contact) != null) {
                        if ((event as ContactListChangedEvent).isFullReload) {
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
                    // Only for a contact of type 1 whose name matches the event's channel, and
                    // only when the event's user is this client's session.
                    if (contact != null && contact.getType() == 1) {
                        val ce = event as ChannelAdminUserListEvent
                        if (Contact.namesEqual(ce.channelName, contact.getName())) {
                            val c = ClientHolder.get()
                            if (Contact.namesEqual(ce.userName, c?.sessionId)) {
                                viewModel.markDirty()
                            }
                        }
                    }
                }
                // requestReload itself returns when no conversation is open.
                41, 42 -> viewModel.requestReload(null)
                43 -> {
                    val contact = viewModel.currentContact
                    if (contact != null) {
                        val he = event as HistoryChangedEvent
                        // The three checks exclude one another: an update wins over an add, and a
                        // removal counts only when neither matched.
                        val itemUpdated = he.updatedItems?.any { item ->
                            (item as HistoryItemImpl).matchesContact(contact)
                        } == true
                        val itemAdded = !itemUpdated && he.addedItems?.any { item ->
                            (item as HistoryItemImpl).matchesContact(contact)
                        } == true
                        val itemRemoved = !itemUpdated && !itemAdded &&
                                (he.removedItems?.any { item ->
                                    (item as HistoryItemImpl).matchesContact(contact)
                                } == true)
                        // Example: while item 3 plays, an event that only removes a message of
                        // this contact marks the list dirty; the reload then runs once playback
                        // stops, in refreshPlayerControlsNow. With nothing playing, the list is
                        // reloaded even when no item matched the contact.
                        if (viewModel.playerState.value.playingIndex < 0 || itemUpdated || itemAdded) {
                            // The reason is ITEMS_ADDED only when the event reports an append, so
                            // the view can tell an append from other reloads.
                            val reason = if (he.isAppend()) LoadReason.ITEMS_ADDED else null
                            viewModel.requestReload(reason)
                        } else if (itemRemoved) {
                            viewModel.markDirty()
                            viewModel.updateControls()
                        }
                        // A history change ends the state set by event 134: the composer can be
                        // used again and the download progress text is cleared.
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
                    // Without rewritten items the event is skipped.
                    val items = rewritten.items ?: return
                    val primaryItem = viewModel.primaryPlayer.currentItem
                    // Each player whose current item has a match among the rewritten items
                    // restarts with the new item, at the position it had.
                    val newPrimary = primaryItem?.let { p -> items.map { it as HistoryItemImpl }.firstOrNull { item -> p.isSame(item) } }
                    if (newPrimary != null) {
                        viewModel.startPlayer(viewModel.primaryPlayer, newPrimary, false)
                    }
                    val secondaryItem = viewModel.secondaryPlayer.currentItem
                    val newSecondary = secondaryItem?.let { s -> items.map { it as HistoryItemImpl }.firstOrNull { item -> s.isSame(item) } }
                    if (newSecondary != null) {
                        viewModel.startPlayer(viewModel.secondaryPlayer, newSecondary, false)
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
                        // Only a finished image load for a message of the open conversation marks
                        // the list dirty.
                        if (item != null && item.matchesContact(viewModel.currentContact)) {
                            viewModel.markDirty()
                        }
                    }
                }
                132 -> {
                    val startedEvent = event as HistoryDownloadStartedEvent
                    // Ignored events and downloads for another contact leave the state as it is.
                    if (startedEvent.isIgnored()) return
                    val contact = viewModel.currentContact ?: return
                    if (!Contact.contactNameEquals(contact, startedEvent.userId)) return
                    // Both flags are set, so the list does not show its empty state while the
                    // download runs.
                    viewModel.progressText.value = viewModel.languageManager.getString("downloading_history_progress")
                    viewModel.setHistoryLoading(true)
                    viewModel.setHistoryDownloading(true)
                }
                133 -> {
                    val endedEvent = event as HistoryDownloadEndedEvent
                    if (endedEvent.isIgnored()) return
                    val contact = viewModel.currentContact ?: return
                    if (!Contact.contactNameEquals(contact, endedEvent.userId)) return
                    viewModel.progressText.value = null
                    viewModel.setHistoryLoading(false)
                    viewModel.setHistoryDownloading(false)
                    val code = endedEvent.resultCode()
                    // Result codes 0, 1 and 2 each pick a status key; any other code picks none,
                    // no lookup is made and no status message is emitted.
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
                        // The emit suspends until the view collects it, so it runs in its own
                        // coroutine and does not hold up the handling of later events.
                        viewModel.viewModelScope.launch {
                            viewModel.refreshEvents.emit(OneTimeEvent(StatusMessage(statusText)))
                        }
                    }
                }
                134 -> {
                    val metadataEvent = event as HistoryDownloadMetadataEvent
                    if (metadataEvent.isIgnored()) return
                    val contact = viewModel.currentContact ?: return
                    if (!Contact.contactNameEquals(contact, metadataEvent.userId)) return
                    // Marks a call in progress, which disables the composer until the next event
                    // 43 for an open conversation.
                    viewModel.setInCall(true)
                }
            }
        }
    }

    /**
     * Keeps detailsState's links in step with one message row, re-reading them from the row on
     * each of the listed event types.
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
                    // For event 43, the links are re-read only when the event affects this row's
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
     * The toast carries the localized failure text, the token "%user%", the contact's display name
     * (empty when it has none) and a link style that matches the dark or light theme.
     */
    private suspend fun emitFailedOrThrottledToast(contact: Contact, throttled: Boolean) {
        val messageKey = if (throttled) "toast_text_failed_throttled" else "toast_text_failed"
        val baseToast = languageManager.getString(messageKey)
        // A contact without a display name gives an empty name.
        val toastName = ContactNames.getDisplayName(contact).orEmpty()
        val nameStyle = if (config.themeMode.value.isDark()) {
            R.style.TextStyle_White_Link
        } else {
            R.style.TextStyle_Black_Link
        }
        refreshEvents.emit(OneTimeEvent(
            TextMessage2(
                baseToast,
                "%user%",
                toastName,
                nameStyle
            )
        ))
    }

    private suspend fun emitFailedToast(contact: Contact) {
        val baseToast = languageManager.getString("toast_text_failed")
        val toastName = ContactNames.getDisplayName(contact).orEmpty()
        val nameStyle = if (config.themeMode.value.isDark()) {
            R.style.TextStyle_White_Link
        } else {
            R.style.TextStyle_Black_Link
        }
        refreshEvents.emit(OneTimeEvent(
            TextMessage2(
                baseToast,
                "%user%",
                toastName,
                nameStyle
            )
        ))
    }

    /**
     * PAGE_SIZE is the number of items asked for per load; CONTROLS_DELAY_MS is how long
     * refreshPlayerControls waits to gather a burst of player events.
     */
    private companion object {
        const val PAGE_SIZE = 50
        const val CONTROLS_DELAY_MS = 200L
    }
}
