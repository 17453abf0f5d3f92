package com.seldezo.ui

import com.seldezo.contacts.Contact

/**
 * The contacts and plug-in contacts a recents list was built from; a differing state asks for a
 * rebuild.
 */
data class ContactListState(
    val contacts: List<Contact>,
    val plugInContacts: List<Contact>
)
