package com.seldezo.client.core

import com.seldezo.accounts.Account
import com.seldezo.accounts.GetActiveAccountUseCaseImpl
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.contacts.profiles.ProfileManager
import com.seldezo.core.DisplayNames
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.localization.LanguageManager
import javax.inject.Inject
import javax.inject.Provider

/**
 * Names to show for users, channel users and conversations: the own name reads "you" when pronouns
 * are wanted; otherwise the contact's display name, else the cached profile's full name, else the
 * fallback, else the plain name. Suppliers look the name up again each time they are read.
 */
class DisplayNamesImpl @Inject constructor(
    private val activeAccount: GetActiveAccountUseCaseImpl,
    private val languageManager: Provider<LanguageManager>,
    private val profiles: Provider<ProfileManager>
) : DisplayNames {

    private fun resolve(contactList: ContactList?, account: Account?, name: String?, type: Int, fallbackName: String?, pronouns: Boolean): String {
        if (name.isNullOrEmpty()) return fallbackName ?: ""
        val owner = account ?: activeAccount.invoke()
        if (pronouns && owner != null && Contact.namesEqual(name, owner.username)) {
            return languageManager.get().getString("contacts_you")
        }
        val shown = contactList?.findByName(name, type)?.getDisplayName()
            ?: profiles.get().getCachedProfile(name, owner?.networkName, type)?.getFullName()
        return if (!shown.isNullOrEmpty()) shown else if (!fallbackName.isNullOrEmpty()) fallbackName else name
    }

    private fun contactName(contactList: ContactList?, account: Account?, contact: Contact?, fallbackName: String?, pronouns: Boolean): String {
        if (contact == null) return fallbackName ?: ""
        val own = contact.getDisplayName()
        if (!own.isNullOrEmpty() && !(pronouns && Contact.namesEqual(contact.getName(), (account ?: activeAccount.invoke())?.username))) return own
        return resolve(contactList, account, contact.getName(), contact.getType(), fallbackName, pronouns)
    }

    override fun getAdhocDisplayNameSupplier(contactList: ContactList, account: Account?, adhoc: Adhoc?): DisplayTextSupplier =
        DisplayTextSupplier { contactName(contactList, account, adhoc, null, false) }

    override fun getChannelUserDisplayNameSupplier(contactList: ContactList, account: Account?, channelUser: ChannelUser?, pronouns: Boolean): DisplayTextSupplier =
        DisplayTextSupplier { getChannelUserDisplayName(contactList, account, channelUser, pronouns) }

    override fun getUserDisplayNameSupplier(contactList: ContactList, account: Account?, user: Contact?, fallbackName: String?, pronouns: Boolean): DisplayTextSupplier =
        DisplayTextSupplier { contactName(contactList, account, user, fallbackName, pronouns) }

    override fun getChannelUserDisplayName(channelUser: ChannelUser?, pronouns: Boolean): String =
        resolve(null, null, channelUser?.getName(), Contact.TYPE_0, null, pronouns)

    override fun getContactDisplayName(contact: Contact?, fallbackName: String?, pronouns: Boolean): String =
        contactName(null, null, contact, fallbackName, pronouns)

    override fun getChannelUserDisplayName(contactList: ContactList, account: Account?, name: String?, fallbackName: String?, pronouns: Boolean): String =
        resolve(contactList, account, name, Contact.TYPE_0, fallbackName, pronouns)

    override fun getUserDisplayName(name: String?, fallbackName: String?, pronouns: Boolean): String =
        resolve(null, null, name, Contact.TYPE_0, fallbackName, pronouns)

    override fun getChannelUserDisplayNameSupplier(contactList: ContactList, account: Account?, name: String?, fallbackName: String?, pronouns: Boolean): DisplayTextSupplier =
        DisplayTextSupplier { resolve(contactList, account, name, Contact.TYPE_0, fallbackName, pronouns) }

    override fun getChannelUserDisplayName(contactList: ContactList, account: Account?, channelUser: ChannelUser?, pronouns: Boolean): String =
        resolve(contactList, account, channelUser?.getName(), Contact.TYPE_0, null, pronouns)

    override fun getContactDisplayName(contactList: ContactList, account: Account?, contact: Contact?, fallbackName: String?, pronouns: Boolean): String =
        contactName(contactList, account, contact, fallbackName, pronouns)

    override fun getChannelUserDisplayName(name: String?, fallbackName: String?, pronouns: Boolean): String =
        resolve(null, null, name, Contact.TYPE_0, fallbackName, pronouns)

    override fun getUserDisplayNameSupplier(contactList: ContactList, account: Account?, name: String?, fallbackName: String?, pronouns: Boolean): DisplayTextSupplier? =
        if (name.isNullOrEmpty()) null else DisplayTextSupplier { resolve(contactList, account, name, Contact.TYPE_0, fallbackName, pronouns) }

    override fun getUserDisplayName(contactList: ContactList, account: Account?, name: String?, fallbackName: String?, pronouns: Boolean): String =
        resolve(contactList, account, name, Contact.TYPE_0, fallbackName, pronouns)
}
