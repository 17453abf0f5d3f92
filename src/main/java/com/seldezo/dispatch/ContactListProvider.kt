package com.seldezo.dispatch

import com.seldezo.contacts.ContactList

/**
 * Gives the message environment the contact list of the current account, read at each call.
 */
fun interface ContactListProvider {
    fun getContactList(): ContactList
}
