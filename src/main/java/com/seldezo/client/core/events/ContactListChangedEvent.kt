package com.seldezo.client.core.events

import com.seldezo.contacts.Contact
import com.seldezo.contacts.User
import com.seldezo.recents.Recents

/**
 * Type 7: the contact list changed. It names the contacts that changed, or is a full reload that
 * concerns every contact. status is the own presence status at the time of the change.
 */
open class ContactListChangedEvent(
    sorted: Boolean,
    filtered: Boolean,
    fullReload: Boolean,
    val status: Int,
) : ChannelActionEvent(7), com.seldezo.events.ContactListChangedEvent {
    protected var sortedFlag = sorted
    protected var filteredFlag = filtered
    protected var fullReloadFlag = fullReload
    @JvmField
    protected var immediate = false
    @JvmField
    protected var delayed = false
    protected val changed = ArrayList<Contact>()

    override val isSorted: Boolean
        get() = sortedFlag
    override val isFiltered: Boolean
        get() = filteredFlag
    override val isFullReload: Boolean
        get() = fullReloadFlag
    override val isEmpty: Boolean
        get() = !fullReloadFlag && changed.isEmpty()
    override var user: User? = null
    override val contacts: List<Contact>?
        get() = if (changed.isEmpty()) null else ArrayList(changed)

    /** Adds a changed contact once. */
    fun addContact(contact: Contact) {
        if (changed.none { it.isSameAs(contact) }) {
            changed.add(contact)
        }
    }

    /** An immediate change is delivered at once instead of being batched with others. */
    fun setImmediate(value: Boolean) {
        immediate = value
    }

    override fun isImmediate(): Boolean = immediate

    /** A delayed change waits longer before its batch is delivered. */
    fun setDelayed(value: Boolean) {
        delayed = value
    }

    override fun isDelayed(): Boolean = delayed

    override fun isChanged(): Boolean = fullReloadFlag || changed.isNotEmpty() || user != null

    override fun containsContact(contact: Contact?): Boolean =
        fullReloadFlag || (contact != null && changed.any { it.isSameAs(contact) })

    override fun containsRecent(recents: Recents): Boolean = fullReloadFlag || changed.isNotEmpty()

    override fun isRefresh(): Boolean = !fullReloadFlag && changed.isEmpty() && user == null

    override fun affects(contact: Contact?): Boolean = contact != null && containsContact(contact)

    override fun affects(recents: Recents?): Boolean = recents != null && containsRecent(recents)

    /** Only contact details changed: no reload, no new order and no new filter. */
    override fun isMinorChange(): Boolean = !fullReloadFlag && !sortedFlag && !filteredFlag
}
