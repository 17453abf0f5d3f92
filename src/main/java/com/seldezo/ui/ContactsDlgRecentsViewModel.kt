/*
 * Drives the recents list of the contacts dialog: it publishes header, list, contact snapshot and
 * context menu state as flows, and sends one-shot open and add requests through a shared flow.
 * Config changes, timer ticks, notification counts, language changes and many bus events call
 * scheduleRefresh, which marks a refresh pending and emits into refreshFlow. After a 300 ms quiet
 * period DebounceCollector calls onRecentsUpdated, but only if that mark is still set.
 * onRecentsUpdated clears the mark, rebuilds and sorts the items on the computation dispatcher,
 * carries the selection over and rearms the timer. Selecting a row builds its menu actions and
 * keeps a bus collector rebuilding them until the menu or the model is cleared.
 */
package com.seldezo.ui

import android.graphics.drawable.BitmapDrawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.client.core.notifications.ContactNotificationManager
import com.seldezo.config.Config
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.contacts.Recent
import com.seldezo.contacts.RestrictedAction
import com.seldezo.core.ContactSource
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.core.Permissions
import com.seldezo.core.SignInManager
import com.seldezo.core.images.ReferencedImage
import com.seldezo.di.ComputationDispatcher
import com.seldezo.events.NotificationEvent
import com.seldezo.history.HistoryListItemTranscriptionStateUseCase
import com.seldezo.localization.LanguageManager
import com.seldezo.localization.LanguageManagerEvents
import com.seldezo.platform.PlatformUtils
import com.seldezo.platform.StringUtils
import com.seldezo.plugins.PluginRegistry
import com.seldezo.pttbus.PttBus
import com.seldezo.recents.Recents
import com.seldezo.ui.extensions.scopedFlow
import com.seldezo.ui.favorites.FavoritesManager
import com.seldezo.util.Time
import com.seldezo.utils.ArrayUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The opt-in is needed for debounce, which kotlinx.coroutines marks as a FlowPreview API. The
 * three listener interfaces let the timer, the recent items and the language manager call back
 * into this model.
 */
@OptIn(FlowPreview::class)
class ContactsDlgRecentsViewModel @Inject constructor(
    private val languageManager: LanguageManager,
    private val accounts: Accounts,
    private val permissions: Permissions,
    private val config: Config,
    private val pttBus: PttBus,
    private val logger: Logger,
    internal val recents: Recents,
    private val recentsTimer: RecentsTimer,
    private val signInManager: SignInManager,
    internal val plugInContactsList: PluginRegistry,
    contactListNotificationManager: ContactNotificationManager,
    @ComputationDispatcher private val computationDispatcher: CoroutineDispatcher,
    private val defaultContactTracker: DefaultContactTracker,
    private val diagnostics: Diagnostics,
    private val favorites: FavoritesManager,
    private val time: Time,
    private val contactManagerProvider: dagger.Lazy<ContactManager>,
    private val emptyStateUseCase: EmptyStateUseCase,
    private val transcriptionStateUseCase: HistoryListItemTranscriptionStateUseCase,
    private val activeAccount: GetActiveAccountUseCase
) : ViewModel(), RecentsTimer.RecentsTimerListener, RecentsListener, LanguageManagerEvents {

    companion object {
        /**
         * Quiet period for refreshFlow: five scheduleRefresh calls made 100 ms apart yield one
         * rebuild, run 300 ms after the last call.
         */
        const val DEBOUNCE_MILLIS = 300L
    }

    // Observable state flows

    private val contactsRecentsViewState = MutableStateFlow(
        ContactsRecentsViewState(
            title = languageManager.getString("recents"),
            emptyState = emptyState(),
            emptyStateText = accounts.current().status
        )
    )
    /**
     * selectedIndex -1 with a null selectedItem means no selection, the same pair onRecentsUpdated
     * writes when nothing matches.
     */
    private val contactViewModelState = MutableStateFlow(
        ContactsListViewState(
            items = emptyList(),
            selectedItem = null,
            selectedIndex = -1,
            showSignin = false,
            showEmpty = false
        )
    )
    /**
     * Snapshot of the current account's contacts plus the plugin contacts. ContactListCollector
     * compares a fresh snapshot with this one using != and rebuilds recents only on a difference.
     */
    internal val contactViewContactListState = MutableStateFlow(
        ContactListState(contactList().allContacts().orEmpty(), plugInContactsList.getContacts())
    )
    /**
     * A null entry and position -1 mean no context menu is open; refreshSelection relies on the
     * null entry to skip rebuilding.
     */
    internal val contactContextMenuState = MutableStateFlow(
        ContactsDlgContextMenuState(emptyList(), null, -1)
    )
    /**
     * With replay 0 and no buffer, an event emitted while nobody collects contactEventFlow is
     * dropped rather than delivered later.
     */
    private val mutableContactEventFlow = MutableSharedFlow<DialogEvent>(replay = 0)

    /**
     * The UI reads these stateIn wrappers, while the model writes only the private
     * MutableStateFlows. Each wrapper starts from the value current at construction.
     */
    val contactsRecentsViewStateFlow = contactsRecentsViewState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), contactsRecentsViewState.value)
    val contactViewModelStateFlow = contactViewModelState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), contactViewModelState.value)
    val contactViewContactListStateFlow = contactViewContactListState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), contactViewContactListState.value)
    val contactsDlgContextMenuStateFlow = contactContextMenuState.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), contactContextMenuState.value)
    val contactEventFlow = mutableContactEventFlow.shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * Set to Refreshing by scheduleRefresh and back to Ready by onRecentsUpdated;
     * DebounceCollector rebuilds only while it is Refreshing, so a direct rebuild cancels a
     * pending debounced one.
     */
    private var recentRefreshState: RefreshState = RefreshState.Ready
    /**
     * Holds the single bus collector that keeps the open menu's actions current; a new selection,
     * clearContextMenu or onCleared cancels it.
     */
    private var menuJob: Job? = null
    /**
     * The emitted timestamps act only as triggers, because DebounceCollector ignores the value.
     * With no buffer, emit suspends until the debounce collector accepts it.
     */
    private val refreshFlow = MutableSharedFlow<Long>()

    // Public methods

    internal fun isRefreshing() = recentRefreshState == RefreshState.Refreshing

    // Recents

    fun onActivated() {
    }

    /** Rebuilds the recents list from the current recents and keeps the selection.  */
    internal fun onRecentsUpdated() {
        // Cleared before launching, so a debounced trigger still pending finds Ready and doesn't
        // start a second identical rebuild.
        recentRefreshState = RefreshState.Ready
        // The items are built off the caller's thread; the results reach the UI only through the
        // final StateFlow assignment.
        viewModelScope.launch(computationDispatcher) {
            // Read once, so every item of one rebuild uses the same transcription setting.
            val transcriptionsEnabled: Boolean = config.transcriptions().value
            val contacts = ArrayList<ContactListItem2>()
            // Only a recent item can be carried over as the selection; any other selected type
            // counts as no selection.
            val prevSelected = contactViewModelState.value.selectedItem as? ContactRecentItem
            var newSelected: ContactRecentItem? = null
            // Items that are neither Adhoc nor Recent fall through the when unhandled and are left
            // out of the list.
            recents.getItems().forEach { recent ->
                when (recent) {
                    is Adhoc -> {
                        // Adhoc contact
                        val entry: ContactRecentItem = ContactListItem2.createRecentItem(
                            null,
                            recent,
                            transcriptionsEnabled,
                            transcriptionStateUseCase,
                            activeAccount,
                        )
                        // Only the first item matching the old selection becomes the new
                        // selection; later duplicates don't replace it.
                        contacts.add(entry)
                        if (newSelected == null && prevSelected != null) {
                            if (entry.isSameContact(prevSelected)) {
                                newSelected = entry
                            }
                        }
                    }
                    is Recent -> {
                        // Entry has a contact
                        val contact: Contact = recent.contact ?: return@forEach
                        // Skip adhocs when they are disabled
                        // (or the account may not have them: restricted and not allowed, as for their creation)
                        if (contact is Adhoc && (
                                    !config.adhocsEnabled().value || permissions.isRestricted() && !PlatformUtils.allowsAdhocs()
                                    )
                        ) {
                            // return@forEach skips just this recent, acting like continue, so a
                            // hidden adhoc leaves the rest of the list intact.
                            return@forEach
                        }
                        // Unlike the Adhoc branch, a Recent entry gets this model as its listener.
                        val entry: ContactRecentItem = ContactListItem2.createRecentItem(
                            recent,
                            null,
                            transcriptionsEnabled,
                            transcriptionStateUseCase,
                            activeAccount
                        )
                        // The onRecentChanged and onNotification overrides of this class are
                        // empty, so these callbacks currently change no state.
                        entry.setListener(this@ContactsDlgRecentsViewModel)
                        contacts.add(entry)
                        // Same first-match rule as the Adhoc branch.
                        if (prevSelected != null && newSelected == null) {
                            if (entry.isSameContact(prevSelected)) {
                                newSelected = entry
                            }
                        }
                    }
                }
            }
            if (contacts.isNotEmpty()) {
                try {
                    // Java's list sort throws IllegalArgumentException when a comparator is
                    // inconsistent. The list is still published in whatever order it was left in,
                    // but the selection is dropped because its index couldn't be trusted.
                    contacts.sortWith(ContactListItem2.defaultComparator())
                } catch (e: IllegalArgumentException) {
                    newSelected = null
                    logger.logError("(CONTACTS) Recent list sorting error", e)
                    diagnostics.reportException(e)
                }
            }
            val newIndex = if (newSelected != null) {
                // The index is looked up with the same comparator the list was sorted with, so the
                // two calls must keep using the same comparator.
                ArrayUtils.indexOfSorted(ContactListItem2.defaultComparator(), contacts, newSelected)
            } else -1
            // Clears the recents' change marks once the list has been rebuilt from them.
            recents.resetChanges()
            contactViewModelState.value = ContactsListViewState(
                items = contacts,
                selectedItem = newSelected,
                selectedIndex = newIndex,
                showSignin = !signInManager.isSigningIn() && signInManager.isConnecting(),
                showEmpty = contacts.isEmpty()
            )
            // onTimerTick fires at the next update time the recents report and calls
            // scheduleRefresh, so the list is rebuilt again then.
            recentsTimer.schedule(recents.getNextUpdateTime())
        }
    }

    override fun onRecentChanged(recent: Recent?) {}

    override fun onNotification(notification: NotificationEvent?, flags: Int) {}

    /**
     * The header text updates at once, the list follows after the debounce, and the open menu's
     * actions are rebuilt immediately in the new language.
     */
    override fun onLanguageChanged() {
        updateViewState()
        scheduleRefresh()
        refreshSelection()
    }

    override fun onLanguageUpdated() {
        onLanguageChanged()
    }

    /**
     * Timer ticks go through the debounce like other triggers instead of rebuilding directly.
     */
    override fun onTimerTick() {
        scheduleRefresh()
    }

    /**
     * copy takes its arguments by position, so they must stay in the order title, empty state,
     * empty state text. The new state is also returned to the caller.
     */
    fun updateViewState(): ContactsRecentsViewState {
        val state = contactsRecentsViewState.value.copy(
            languageManager.getString("recents"),
            emptyState(),
            accounts.current().status
        )
        contactsRecentsViewState.value = state
        return state
    }

    /**
     * A null or empty id or a null image makes the call a no-op, and the image is then not
     * released here.
     */
    fun onRecentImage(id: String?, image: ReferencedImage?) {
        if (!id.isNullOrEmpty() && image != null) {
            // Stored as JPEG data, the form the recents keep pictures in.
            val bitmap = (image.getImage()?.get() as? BitmapDrawable)?.bitmap
            // If the image isn't a BitmapDrawable or yields nothing, the recents receive null for
            // that id.
            recents.setImage(id, bitmap?.let { StringUtils.compressJpeg(it, Int.MAX_VALUE) })
            // Released only after the compressed data has been handed to the recents.
            image.release()
        }
    }

    /**
     * Undoes the registrations made in init: the timer is stopped and the config observers and
     * language listener are removed. Coroutines launched in viewModelScope are cancelled by the
     * ViewModel itself.
     */
    override fun onCleared() {
        super.onCleared()
        menuJob?.cancel()
        recentsTimer.stop()
        recents.resetChanges()
        configEntries.forEach { it.removeObserver(configObserver) }
        languageManager.removeListener(this)
    }

    // Context menu

    fun onRecentSelected(entry: ContactListItem2?, position: Int) {
        // Non-recent rows and recents without a contact open no menu.
        val item = entry as? ContactRecentItem ?: return
        val contact = item.getContact() ?: return
        val recent: Recent? = item.getRecent()
        // The menu state is set before the collector starts, so the actions show immediately.
        contactContextMenuState.value = ContactsDlgContextMenuState(buildActions(contact, recent), entry, position)
        // Cancelling first keeps at most one menu collector alive across repeated selections.
        menuJob?.cancel()
        // Keep the menu actions up to date while the menu is shown
        menuJob = viewModelScope.launch {
            // collect runs until menuJob is cancelled, rebuilding the actions for this contact and
            // recent on matching bus events.
            pttBus.eventFlow().collect(RecentItemEventCollector(this@ContactsDlgRecentsViewModel, contact, recent))
        }
    }

    fun clearContextMenu() {
        // Reset to the same empty state the field starts with.
        contactContextMenuState.value = ContactsDlgContextMenuState(emptyList(), null, -1)
        menuJob?.cancel()
    }

    /**
     * Removes the contact from the recents and resets its history, then writes a new contact
     * snapshot directly. ContactListCollector's comparison isn't involved, so this call starts no
     * rebuild.
     */
    fun onRecentDeleteRequest(item: ContactListItem2) {
        val contact = item.getContact() ?: return
        recents.remove(contact)
        contact.resetHistory()
        contactViewContactListState.value = ContactListState(contactList().allContacts().orEmpty(), plugInContactsList.getContacts())
    }

    /**
     * Three outcomes: a contact found in the list opens; a contact not in the list is offered for
     * adding if the account is writable, it has a name and its type is 0 or 1; anything else does
     * nothing.
     */
    fun onRecentOpenRequest(item: ContactListItem2?) {
        if (item == null) {
            return
        }
        val contact = item.getContact() ?: return
        if (contactList().find(contact) != null) {
            // emit suspends, so the event is sent from a coroutine, and it is lost if no one
            // collects contactEventFlow.
            viewModelScope.launch {
                mutableContactEventFlow.emit(DialogEvent.OpenContact(contact, ContactSource.Recents))
            }
            return
        }
        // Contact is not in the list: offer to add it
        if (!accounts.current().isReadOnly) {
            // A nameless contact can't be offered for adding.
            val name = contact.getName() ?: return
            val type = contact.getType()
            // Types other than 0 and 1 get no add offer.
            if (type == 0 || type == 1) {
                viewModelScope.launch {
                    mutableContactEventFlow.emit(DialogEvent.AddContact(name, type))
                }
            }
        }
    }

    // Events

    private val configObserver = ConfigChangeObserver(this)

    /**
     * Kotlin runs property initializers and init blocks in text order, so this list and
     * configObserver must stay above init, or they would still be null when init registers them.
     * onCleared removes the observer from the same list.
     */
    private val configEntries = listOf(
        config.recentsDisplay(),
        config.timeFormat(),
        config.nameFormat(),
        config.transcriptions()
    )

    /** Start listening to events.  */
    init {
        // Each of the four entries gets the same observer, and any change leads to one debounced
        // refresh.
        configEntries.forEach { it.addObserver(configObserver) }
        // The timer calls back through onTimerTick.
        recentsTimer.setListener(this)
        languageManager.addListener(this)

        viewModelScope.launch {
            // Plugin contact changes refresh the snapshot and rebuild recents only when the
            // snapshot differs.
            scopedFlow(this, plugInContactsList.observeContacts()).collect(ContactListCollector(this@ContactsDlgRecentsViewModel))
        }
        viewModelScope.launch {
            // Notification count changes only schedule a debounced refresh.
            scopedFlow(this, contactListNotificationManager.observeCount()).collect(
                ContactNotificationCollector.CountChangeCollector(this@ContactsDlgRecentsViewModel)
            )
        }
        viewModelScope.launch {
            // The single consumer of refreshFlow, where debounced triggers turn into rebuilds.
            refreshFlow.debounce(DEBOUNCE_MILLIS).collect(DebounceCollector(this@ContactsDlgRecentsViewModel))
        }
        viewModelScope.launch {
            // Bus events either rebuild at once, schedule a refresh, or are ignored, depending on
            // their type.
            pttBus.eventFlow().collect(PttEventCollector(this@ContactsDlgRecentsViewModel))
        }

        // The first rebuild runs right away instead of waiting for an event or the timer.
        onRecentsUpdated()
    }

    // Private methods

    internal fun contactList(): ContactList {
        // Read again on every call, so callers always see the account that is current at that
        // moment.
        return accounts.current().contacts
    }

    private fun emptyState(): EmptyState {
        // Delegates to the use case, which is also used for the initial header state.
        return emptyStateUseCase.execute()
    }

    internal fun canCreateAdhoc(): Boolean {
        // Restricted accounts also need the platform to allow adhocs, and in every case the
        // account must be online. For example, a restricted online account on a platform that
        // disallows adhocs gets false.
        return (!permissions.isRestricted() || PlatformUtils.allowsAdhocs())
                && accounts.current().isOnline
    }

    /**
     * Each call launches its own coroutine. The pending mark is set just before emitting, and only
     * the debounced collector clears the burst.
     */
    internal fun scheduleRefresh() {
        viewModelScope.launch {
            recentRefreshState = RefreshState.Refreshing
            refreshFlow.emit(time.now())
        }
    }

    private fun refreshSelection() {
        // A null entry means no menu is open, and nothing is rebuilt then.
        val selected: ContactListItem2? = contactContextMenuState.value.selectedContact
        val contact: Contact? = selected?.getContact()
        if (contact != null) {
            // Only the actions are replaced; the selected entry and its position stay.
            contactContextMenuState.value =
                contactContextMenuState.value.copy(
                    items = buildActions(contact, (selected as? ContactRecentItem)?.getRecent())
                )
        }
    }

    /** List a set of allowed actions for the contact  */
    internal fun buildActions(contact: Contact, recent: Recent?): List<ContactAction> {
        // Actions are added in a fixed order: create adhoc, favorite, default, mute, alerts,
        // actions for the recent's kind, and finally Delete or Remove.
        val actions = ArrayList<ContactAction>()
        if (canCreateAdhoc()) {
            actions.add(ContactAction.CreateAdhoc)
        }
        // State-based actions come from the stored contact in the list. A contact not in the list
        // gets only create adhoc, the actions for its recent's kind, and Remove.
        val existing: Contact? = contactList().find(contact)
        val contactType = contact.getType()
        if (existing != null) {
            addContactActions(existing, actions)
            val unconfiguredActions: List<RestrictedAction> = existing.getRestrictedActions()
            // While the default contact tracker is locked, neither default action is offered.
            if (!defaultContactTracker.isLocked()) {
                // DEFAULT CHANNEL / DEFAULT CONTACT
                if (!unconfiguredActions.contains(RestrictedAction.DEFAULT_CONTACT)) {
                    if (existing.isDefault()) {
                        actions.add(ContactAction.RemoveDefault)
                    } else {
                        actions.add(ContactAction.SetDefault)
                    }
                }
            }
            // MUTE / UNMUTE
            if (!config.muteDisabled().value) {
                // A restricted MUTE action hides both mute choices.
                if (!unconfiguredActions.contains(RestrictedAction.MUTE)) {
                    if (existing.isMuted()) {
                        // Mute and Unmute carry the passed contact, not the stored copy, while the
                        // choice between them follows the stored copy's state.
                        actions.add(ContactAction.Unmute(contact))
                    } else {
                        actions.add(ContactAction.Mute(contact))
                    }
                }
            }
            // Alerts
            val alertType: Int = existing.getAlertMode()
            if (contactType == 1 || contactType == 3 || contactType == 4) {
                // Contacts of types 1, 3 and 4 must be Channel instances here, since the cast is
                // unchecked; system channels get no alert action.
                if (!(contact as Channel).getSystem()) {
                    if (alertType == 2 || alertType == 6) {
                        actions.add(ContactAction.DisableAlerts(contact, signInManager.isSignedIn()))
                    } else if (alertType == 0 && !contact.isAlertLocked()) {
                        actions.add(ContactAction.EnableAlerts(contact, signInManager.isSignedIn()))
                    }
                }
            }
        }
        // Actions that depend on the kind of the recent item
        if (recent != null && recent.status == 2) {
            // A recent with status 2 offers CopyText only when its avatarUrl isn't empty.
            if (!PlatformUtils.isEmpty(recent.avatarUrl)) {
                actions.add(ContactAction.CopyText)
            }
        } else if (recent != null && recent.status == 512) {
            // ShowOnMap is offered for status 512 whether or not an address URL is present.
            actions.add(ContactAction.ShowOnMap)
            if (recent.avatarUrl?.isNotEmpty() == true) {
                actions.add(ContactAction.CopyAddress)
            }
        } else if (recent != null && recent.status == 4096 && !PlatformUtils.isEmpty(recent.avatarUrl)) {
            // Status 4096 offers CopyCaption only with a non-empty avatarUrl.
            actions.add(ContactAction.CopyCaption)
        }
        // DELETE
        if (existing != null && contactType == 4) {
            // The enabled flag passed to Delete follows the sign-in state.
            actions.add(ContactAction.Delete(signInManager.isSignedIn()))
        }
        if (contactType == 4 && existing != null) {
            // A type 4 contact found in the list ends with Delete instead of Remove; any other
            // contact, including a type 4 not in the list, ends with Remove.
            return actions
        }
        actions.add(ContactAction.Remove)
        return actions
    }

    private fun addContactActions(existing: Contact, actions: MutableList<ContactAction>) {
        // Contacts that favorites don't support get neither favorite action.
        if (favorites.isSupported(existing)) {
            val isFavorite = existing.isFavorite()
            if (isFavorite) {
                // Both favorite actions are enabled only when signed in and the contact isn't
                // blocked.
                actions.add(ContactAction.Unfavorite(signInManager.isSignedIn() && !existing.isBlocked()))
            } else {
                actions.add(ContactAction.Favorite(signInManager.isSignedIn() && !existing.isBlocked()))
            }
        }
    }

    // Helper classes

    private enum class RefreshState {
        /**
         * No refresh is pending; a debounced trigger arriving now is ignored.
         */
        Ready,
        /**
         * A scheduleRefresh call is waiting for its debounced rebuild.
         */
        Refreshing
    }
}

/** How a contact takes alerts: 0 while it is a silenced channel, 2 otherwise. */
private fun Contact.getAlertMode(): Int = if ((this as? ChannelContact)?.isSilenced() == true) 0 else 2

/** The alerts of an emergency channel can't be switched by the user. */
private fun Channel.isAlertLocked(): Boolean = isEmergency()
