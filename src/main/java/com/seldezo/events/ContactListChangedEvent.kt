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

    fun isChanged(): Boolean
    fun containsContact(contact: Contact): Boolean
    fun containsRecent(recents: Recents): Boolean
    fun isRefresh(): Boolean
    /**
     * Nullable list, so check it before iterating; emptiness is also reported separately through
     * isEmpty.
     */
    val contacts: List<Contact>?
}
