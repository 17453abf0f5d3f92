package com.seldezo.contacts

import com.seldezo.accounts.Account

/**
 * Holds the contact list of each account, one list for every account key.
 */
interface ContactListProvider {
    /** The account's list; a new list starts loading in the background. */
    fun getOrCreateContactList(account: Account?): ContactList

    /** The account's list; a new list is loaded before this returns. */
    fun getContactList(account: Account?): ContactList

    /** How many lists are held. */
    fun getCount(): Int

    /** Drops the list of an account and deletes its stored contacts. */
    fun removeAccount(username: String?, networkUrl: String?)

    fun get(account: Account?): ContactList = getContactList(account)

    fun load(account: Account?) {
        getOrCreateContactList(account)
    }

    fun deleteContacts(username: String?, networkUrl: String?) = removeAccount(username, networkUrl)
}
