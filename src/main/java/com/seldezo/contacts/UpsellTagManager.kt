/*
 * Holds a set of tag strings as a StateFlow, built from contacts that are loaded, added or
 * removed, and can be cleared.
 */
package com.seldezo.contacts

import kotlinx.coroutines.flow.StateFlow

interface UpsellTagManager {
    val tags: StateFlow<Set<String>?>
    fun loadContacts(contacts: ContactList?)
    fun addContact(contact: Contact)
    fun removeContact(contact: Contact)
    fun clear()
}
