/*
 * Builds display names for contacts, channel users and adhoc entries, either as a finished String
 * or as a DisplayTextSupplier. Some overloads take an already resolved object. Others take a raw
 * name together with a ContactList and an optional Account to look it up in. fallbackName defaults
 * to null and pronouns to true. Because the defaults sit on the interface, implementations cannot
 * redeclare them, and every caller going through this type gets the same defaults.
 */
package com.seldezo.core

import com.seldezo.accounts.Account
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList

interface DisplayNames {
    /**
     * The adhoc supplier is the only one without a pronouns flag or a fallback name.
     */
    fun getAdhocDisplayNameSupplier(contactList: ContactList, account: Account?, adhoc: Adhoc?): DisplayTextSupplier
    fun getChannelUserDisplayNameSupplier(contactList: ContactList, account: Account?, channelUser: ChannelUser?, pronouns: Boolean = true): DisplayTextSupplier
    fun getUserDisplayNameSupplier(contactList: ContactList, account: Account?, user: Contact?, fallbackName: String? = null, pronouns: Boolean = true): DisplayTextSupplier
    fun getChannelUserDisplayName(channelUser: ChannelUser?, pronouns: Boolean = true): String
    fun getContactDisplayName(contact: Contact?, fallbackName: String? = null, pronouns: Boolean = true): String
    fun getChannelUserDisplayName(contactList: ContactList, account: Account?, name: String?, fallbackName: String? = null, pronouns: Boolean = true): String
    fun getUserDisplayName(name: String?, fallbackName: String? = null, pronouns: Boolean = true): String
    fun getChannelUserDisplayNameSupplier(contactList: ContactList, account: Account?, name: String?, fallbackName: String? = null, pronouns: Boolean = true): DisplayTextSupplier
    fun getChannelUserDisplayName(contactList: ContactList, account: Account?, channelUser: ChannelUser?, pronouns: Boolean = true): String
    fun getContactDisplayName(contactList: ContactList, account: Account?, contact: Contact?, fallbackName: String? = null, pronouns: Boolean = true): String
    fun getChannelUserDisplayName(name: String?, fallbackName: String? = null, pronouns: Boolean = true): String
    /**
     * Unlike the other supplier overloads, this name-based one may return null, so callers must
     * handle a missing supplier.
     */
    fun getUserDisplayNameSupplier(contactList: ContactList, account: Account?, name: String?, fallbackName: String? = null, pronouns: Boolean = true): DisplayTextSupplier?
    fun getUserDisplayName(contactList: ContactList, account: Account?, name: String?, fallbackName: String? = null, pronouns: Boolean = true): String
}
