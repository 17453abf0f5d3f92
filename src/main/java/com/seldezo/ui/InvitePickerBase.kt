package com.seldezo.ui

import android.app.Activity
import com.seldezo.addressbook.AddressBookContact
import com.seldezo.analytics.ContactEvents
import com.seldezo.client.addressbook.AddressBookReader
import com.seldezo.client.core.notifications.NotificationQueue
import com.seldezo.client.dynamiclinks.DynamicLinkType
import com.seldezo.client.dynamiclinks.DynamicLinks
import com.seldezo.contacts.profiles.Profile
import com.seldezo.core.CoreServices
import com.seldezo.core.PowerManager
import com.seldezo.core.UiManager
import com.seldezo.localization.LanguageManager
import com.seldezo.platform.ClientHolder
import com.seldezo.platform.addressbook.AddressBookDumper
import dagger.Lazy
import java.lang.ref.WeakReference

/**
 * The model behind the screens that list the address book to add or invite people: it reads the
 * address book in the background, filters it by the search text, hands the lists to its
 * [InviteUpdateListener] and sends the invitations. Subclasses decide where the people come from
 * and how one is invited.
 */
abstract class InvitePickerBase(
    private val contactInvitationNotificationManagerProvider: Lazy<NotificationQueue>,
    private val powerManagerProvider: Lazy<PowerManager>,
    private val languageManagerProvider: Lazy<LanguageManager>,
    private val uiManagerProvider: Lazy<UiManager>
) : ActionBarController.SearchHost {

    /** The screen showing the picker. */
    interface InviteUpdateListener {
        /** The address book (or the permission to read it) changed. */
        fun onAddressBookChanged()

        fun showUsers(users: List<AddressBookContact>, recentUsers: List<AddressBookContact>)

        fun showLoading()

        /** A shown contact changed (invited, pending). */
        fun onDataChanged()
    }

    /** The people last read, as shown. */
    val items: MutableList<AddressBookContact> = ArrayList()
    private val recentItems: MutableList<AddressBookContact> = ArrayList()
    private var found: List<AddressBookContact> = emptyList()

    /** The search text; null when not searching. Setting it filters the people read again. */
    var searchText: String? = null
        set(value) {
            field = value
            if (loaded) applyContacts(found)
        }

    private var listener: WeakReference<InviteUpdateListener>? = null
    private var filterRecent = false
    private var closeAfterPick = false
    private var started = false

    @Volatile
    private var loading = 0L
    private var loaded = false
    private var disposed = false

    /** People to list, read by the subclass (typically a search of the address book). */
    protected abstract fun searchContacts(): List<AddressBookContact>

    /** The whole address book; by default as [dumpContacts] reads it. */
    protected open fun loadContacts(): List<AddressBookContact> = dumpContacts()

    protected open fun dumpContacts(): List<AddressBookContact> = AddressBookDumper().dump()

    /** Invites one person; [inviteSuccessHandler] runs once the invitation is on its way. */
    abstract fun invite(
        activity: Activity,
        username: String,
        contact: AddressBookContact,
        updateListener: InviteUpdateListener,
        inviteSuccessHandler: () -> Unit
    )

    /** Lists only the people who already use Seldezo, newly joined first. */
    fun setFilterRecent(filterRecent: Boolean) {
        this.filterRecent = filterRecent
    }

    /** Closes the screen after the first pick. */
    fun setCloseAfterPick(closeAfterPick: Boolean) {
        this.closeAfterPick = closeAfterPick
    }

    fun setListener(listener: WeakReference<InviteUpdateListener>) {
        this.listener = listener
    }

    /** Reads the address book the first time. */
    fun start() {
        if (started) return
        started = true
        reload()
    }

    /** Reads the address book again, off the main thread. */
    fun reload() {
        if (disposed) return
        val run = System.nanoTime()
        loading = run
        listener?.get()?.showLoading()
        powerManagerProvider.get().runAsync({
            val all = loadContacts()
            val read = searchContacts()
            powerManagerProvider.get().post {
                // A newer reload or a cancel replaced this one.
                if (loading != run || disposed) return@post
                loading = 0L
                contactInvitationNotificationManagerProvider.get().setContacts(ArrayList(all))
                found = read
                applyContacts(read)
                listener?.get()?.onAddressBookChanged()
            }
        }, "address book")
    }

    private fun applyContacts(found: List<AddressBookContact>) {
        val text = searchText?.trim().orEmpty()
        val matching = if (text.isEmpty()) found else found.filter { matches(it, text) }
        val shown = if (filterRecent) matching.filter { it.isSeldezoUser() } else matching
        items.clear()
        items.addAll(shown)
        recentItems.clear()
        // The newly joined are those on Seldezo who were not added or invited yet.
        if (filterRecent) recentItems.addAll(shown.filter { !it.isInvited() })
        loaded = true
        refresh()
    }

    private fun matches(contact: AddressBookContact, text: String): Boolean =
        contact.getDisplayName()?.contains(text, ignoreCase = true) == true || contact.matchesValue(text)

    /** Shows the current state to the listener again. */
    fun refresh() {
        val l = listener?.get() ?: return
        if (!loaded || loading != 0L) {
            l.showLoading()
        } else {
            l.showUsers(ArrayList(items), ArrayList(recentItems))
        }
    }

    fun isBusy(): Boolean = loading != 0L

    /** Drops the read in progress; the lists keep what they had. */
    fun cancel() {
        loading = 0L
    }

    fun canClose(): Boolean = closeAfterPick

    /** Ends the picker: no further reads or updates. */
    fun close() {
        if (disposed) return
        disposed = true
        cancel()
        onDispose()
    }

    protected open fun onDispose() {
        listener = null
    }

    /** Invites [contact] through [activity] as the signed-in user. */
    fun inviteContact(contact: AddressBookContact, activity: Activity) {
        val l = listener?.get() ?: return
        invite(activity, userName(), contact, l) { l.onDataChanged() }
    }

    /**
     * Adds [contact]: a person already on Seldezo is added to the contacts, anyone else invited
     * into the network of [realm]; [onAdded] runs when done.
     */
    fun addContact(
        activity: Activity,
        realm: String?,
        contact: AddressBookContact,
        updateListener: InviteUpdateListener,
        onAdded: () -> Unit
    ) {
        CoreServices.getLogger().logInfo("(INVITE) Adding address book contact in ${realm.orEmpty()}")
        invite(activity, userName(), contact, updateListener, onAdded)
    }

    private fun userName(): String = ClientHolder.getClient()?.getUsername().orEmpty()

    protected fun refreshContact(contact: AddressBookContact, updateListener: InviteUpdateListener) {
        if (contact in items) updateListener.onDataChanged()
    }

    protected fun notifyContactUpdated(contact: AddressBookContact, updateListener: InviteUpdateListener) {
        refreshContact(contact, updateListener)
    }

    /** Adds the phone numbers and e-mail addresses of [contacts] to [phones] and [emails]. */
    protected fun collectAddresses(
        activity: Activity,
        contacts: List<AddressBookContact?>,
        skipPhones: Collection<String>?,
        skipEmails: Collection<String>?,
        emails: MutableList<String>,
        phones: MutableList<String>
    ) {
        AddressBookReader.collectInvites(contacts, skipPhones, skipEmails, phones, emails)
    }

    /** An invitation of [contact] that opens the [linkType] link named [username]. */
    protected fun createInvite(
        activity: Activity,
        username: String,
        contact: AddressBookContact,
        updateListener: InviteUpdateListener,
        linkType: DynamicLinkType,
        profile: Profile?
    ): Invite = Invite(activity, username, contact, updateListener, linkType, profile)

    inner class Invite(
        private val activity: Activity,
        private val username: String,
        private val contact: AddressBookContact,
        private val updateListener: InviteUpdateListener,
        private val linkType: DynamicLinkType,
        private val profile: Profile?
    ) {
        /**
         * Opens the apps that send the invitation to the numbers and addresses. Without a session
         * there is no network to link to, and the invitation goes out without the link.
         */
        fun send(
            sessionId: String?,
            phones: List<String>,
            emails: List<String>,
            source: ContactEvents.AddSource?,
            markInvited: Boolean
        ) {
            val account = CoreServices.getAccounts().currentAccount
            val link = if (sessionId.isNullOrEmpty()) null else DynamicLinks.build(linkType, username, account?.networkUrl)
            CoreServices.getLogger().logInfo("(INVITE) Inviting ${phones.size + emails.size} addresses" +
                if (profile?.getDisplayName() != null) " as ${profile.getDisplayName()}" else "")
            ShareIntents.sendInvitation(activity, account?.realm, link, emails, phones, source)
            if (markInvited) {
                contact.setInvited(true)
                refreshContact(contact, updateListener)
            }
        }
    }

    override fun getMaxLength(): Int = MAX_SEARCH_LENGTH

    override fun onSearchTextChanged(text: String?) {
        if (text == searchText) return
        searchText = text
    }

    override fun getSearchHint(): String = languageManagerProvider.get().getString("search_in_users")

    private companion object {
        const val MAX_SEARCH_LENGTH = 64
    }
}
