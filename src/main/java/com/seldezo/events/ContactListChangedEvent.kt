package com.seldezo.events

import com.seldezo.contacts.Contact
import com.seldezo.contacts.User
import com.seldezo.recents.Recents

interface ContactListChangedEvent : Event {
    val isSorted: Boolean
    val isFiltered: Boolean
    val isFullReload: Boolean
    val isEmpty: Boolean
    val user: User?
    /** The name of the user the change is about, when it is about one. */
    val userName: String? get() = user?.getName()

    fun isChanged(): Boolean
    fun containsContact(contact: Contact?): Boolean
    fun containsRecent(recents: Recents): Boolean
    fun isRefresh(): Boolean
    /** Delivered at once instead of being batched with other changes. */
    fun isImmediate(): Boolean
    /** Its batch waits longer before it is delivered. */
    fun isDelayed(): Boolean
    fun affects(contact: Contact?): Boolean
    fun affects(recents: Recents?): Boolean
    /** Only contact details changed: no reload, no new order and no new filter. */
    fun isMinorChange(): Boolean
    /**
     * Nullable list, so check it before iterating; emptiness is also reported separately through
     * isEmpty.
     */
    val contacts: List<Contact>?
}
