package com.seldezo.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldezo.R
import com.seldezo.accounts.Accounts
import com.seldezo.accounts.GetActiveAccountUseCase
import com.seldezo.analytics.AnalyticsController
import com.seldezo.client.core.notifications.NotificationQueue
import com.seldezo.config.AddressbookConfig
import com.seldezo.config.Config
import com.seldezo.config.IapConfig
import com.seldezo.config.PlaceholderAccountsConfig
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactManager
import com.seldezo.contacts.DefaultContactTracker
import com.seldezo.core.ContactSource
import com.seldezo.core.Diagnostics
import com.seldezo.core.Logger
import com.seldezo.core.SignInManager
import com.seldezo.di.ComputationDispatcher
import com.seldezo.localization.LanguageManager
import com.seldezo.messages.MessageEnvironment
import com.seldezo.pttbus.PttBus
import com.seldezo.ui.favorites.FavoritesManager
import com.seldezo.util.Time
import dagger.Lazy
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Backs the users page of the contacts dialog: the current account's users filtered by the search
 * text and sorted by name, the selection, the context menu of a long-pressed user and the
 * navigation a click asks for.
 */
class ContactsDlgUsersViewModel @Inject constructor(
    private val accounts: Accounts,
    private val pttBus: PttBus,
    private val config: Config,
    private val languageManager: LanguageManager,
    private val signInManager: SignInManager,
    private val logger: Logger,
    private val diagnostics: Diagnostics,
    private val notificationQueue: NotificationQueue,
    private val addressbookConfig: AddressbookConfig,
    private val favoritesManager: FavoritesManager,
    private val time: Time,
    private val defaultContactTracker: DefaultContactTracker,
    private val messageEnvironmentLazy: Lazy<MessageEnvironment>,
    private val placeholderAccountsConfig: PlaceholderAccountsConfig,
    private val iapConfig: IapConfig,
    @ComputationDispatcher private val computationDispatcher: CoroutineDispatcher,
    private val activeAccountUseCase: GetActiveAccountUseCase,
    private val contactManager: ContactManager,
    private val analytics: AnalyticsController
) : ViewModel() {

    /** Texts and button kind of the page, for the account shown. */
    inner class PageInfo {
        fun headerText(): String = languageManager.getString("contacts_users")

        /** Signed out, the page can't offer to add users, so the short text is shown. */
        fun emptyText(): String =
            languageManager.getString(if (signInManager.isSignedIn()) "contacts_empty" else "contacts_empty_simple")

        /** No account, no add button; work accounts invite coworkers, others add users. */
        fun listMode(): ListMode? {
            val account = accounts.currentAccount ?: return null
            return if (account.isEnterprise) ListMode.SELDEZO_WORK else ListMode.CONSUMER
        }
    }

    private val pageInfo = PageInfo()
    private var filter = ""
    private var reloadJob: Job? = null
    private val listState = MutableStateFlow(ContactsListViewState(emptyList(), null, -1, false, false))
    private val uiState = MutableStateFlow(ListUiState(0, true))
    private val contextMenuState = MutableStateFlow(ContactsDlgContextMenuState(emptyList(), null, -1))
    private val navigationEvents = MutableSharedFlow<DialogEvent>(extraBufferCapacity = 1)

    fun listState(): StateFlow<ContactsListViewState> = listState

    fun uiState(): StateFlow<ListUiState> = uiState

    fun contextMenuState(): StateFlow<ContactsDlgContextMenuState> = contextMenuState

    fun navigationEvents(): SharedFlow<DialogEvent> = navigationEvents

    fun pageInfo(): PageInfo = pageInfo

    /** How many notifications (contact requests, invitations) wait unseen; the home screen's badge shows while any do. */
    fun notificationsCount(): io.reactivex.rxjava3.core.Observable<Int> = notificationQueue.getPendingCountSubject()

    fun setFilter(query: String?) {
        val value = query?.trim().orEmpty()
        if (value == filter) return
        filter = value
        reload()
    }

    fun clearFilter() = setFilter(null)

    /** Rebuilds the list off the main thread; the selected user stays selected when still listed. */
    fun reload() {
        val query = filter
        val selected = listState.value.selectedItem?.getContact()
        reloadJob?.cancel()
        reloadJob = viewModelScope.launch {
            val items = withContext(computationDispatcher) {
                val users = accounts.currentAccount?.contacts?.getContacts().orEmpty()
                    .filter { it.getType() == 0 && matches(it, query) }
                    .sortedWith { a, b -> ContactComparator.compare(a, b) }
                users.map { contact ->
                    ContactListItem2.createContactRow(contact, ContactListItem2.ContactListMode.CONTACT_LIST,
                        contact == selected, false, activeAccountUseCase)
                }
            }
            val index = items.indexOfFirst { it.getContact() == selected }
            listState.value = ContactsListViewState(
                items = items,
                selectedItem = if (index >= 0) items[index] else null,
                selectedIndex = index,
                showSignin = !signInManager.isSignedIn() && !signInManager.isSigningIn(),
                showEmpty = items.isEmpty()
            )
            uiState.value = ListUiState(items.size, false)
        }
    }

    private fun matches(contact: Contact, query: String): Boolean {
        if (query.isEmpty()) return true
        val name = contact.getDisplayName() ?: contact.getName() ?: return false
        return name.contains(query, ignoreCase = true) || contact.getName()?.contains(query, ignoreCase = true) == true
    }

    fun onItemClick(item: Any?) {
        val contact = (item as? ContactListItem2)?.getContact() ?: return
        viewModelScope.launch { navigationEvents.emit(DialogEvent.OpenContact(contact, ContactSource.None)) }
    }

    /** Opens the context menu of the user at [position]. */
    fun onItemLongClick(item: Any?, position: Int) {
        val row = item as? ContactListItem2 ?: return
        val contact = row.getContact() ?: return
        contextMenuState.value = ContactsDlgContextMenuState(buildMenu(contact), row, position)
    }

    private fun buildMenu(contact: Contact): List<DialogItem> {
        val items = ArrayList<DialogItem>()
        items.add(DialogItem(R.id.menu_show_talk, "menu_talk", image = "ic_message_outgoing"))
        items.add(DialogItem(R.id.menu_show_history, "menu_show_history", image = "ic_user_list_history"))
        if (!config.muteDisabled().value) {
            items.add(if (contact.isMuted()) ContactAction.Unmute(contact) else ContactAction.Mute(contact))
        }
        if (signInManager.isSignedIn()) {
            items.add(ContactAction.Delete(true))
        }
        return items
    }

    fun onContextMenuShown() {
        logger.i("(CONTACTS) User menu shown")
    }

    fun onContextMenuDismissed() {
        contextMenuState.value = ContactsDlgContextMenuState(emptyList(), null, -1)
    }

    /** Mute, unmute and delete act here; the menu then closes. */
    fun onActionSelected(item: DialogItem) {
        val contact = contextMenuState.value.parentListItem?.getContact() ?: return
        when (item) {
            is ContactAction.Mute -> contactManager.setContactMuted(contact, true)
            is ContactAction.Unmute -> contactManager.setContactMuted(contact, false)
            is ContactAction.Delete -> contact.getName()?.let { contactManager.deleteUser(it) }
            else -> return
        }
        onContextMenuDismissed()
        reload()
    }

    fun onOptionSelected(item: DialogItem) = onActionSelected(item)

    fun onChoiceSelected(item: DialogItem) = onActionSelected(item)
}
