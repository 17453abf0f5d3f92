package com.seldezo.recents

import com.seldezo.contacts.Contact

/**
 * Told when the user picks a contact from the recents list.
 */
interface RecentsCallback {
    fun onRecentSelected(contact: Contact?)
}
