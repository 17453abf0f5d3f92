/*
 * Chooses the text that names the sender or title of a notification, returning either fixed text
 * or a supplier from DisplayNames. For a message, it returns the message's own text when force is
 * set or when the author is a blocked user and display names are on. Otherwise it returns a
 * channel-user name supplier. For a contact, conflicting names short-circuit to the raw name.
 * Otherwise the kind of the first message's contact picks user, adhoc, channel or plain-username
 * handling. Account and contact list are fetched from their providers on each call rather than
 * held.
 */
package com.seldezo.ui.notifications

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ChannelContact
import com.seldezo.client.contacts.ContactUser
import com.seldezo.client.core.DisplayText
import com.seldezo.config.Config
import com.seldezo.contacts.Adhoc
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.ContactList
import com.seldezo.core.DisplayNames
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.core.LocalizedDisplayText
import com.seldezo.messages.Message
import com.seldezo.messages.NotificationDisplayNameSupplierFactory
import javax.inject.Provider

/**
 * An [NotificationDisplayNameSupplierFactory] implementation that provides display name strings
 * for notifications.
 */
class NotificationDisplayNameFactory(
    private val accountProvider: Provider<Account>,
    private val contactsProvider: Provider<ContactList>,
    private val displayNames: DisplayNames,
    private val config: Config,
): NotificationDisplayNameSupplierFactory {

    override fun displayTextForMessage(message: Message?, force: Boolean): DisplayTextSupplier? {
        if (message == null) {
            return null
        }
        val author = message.author
        // Without force, a message with no author yields no name. With force, it can still yield
        // its text.
        if (!force && author == null) {
            return null
        }

        val text = message.text
        // Example: force false, author found blocked and showMessageDisplayNames true gives the
        // message text. An author not found in contacts falls through to the channel-user
        // supplier.
        if (!text.isNullOrEmpty() && (force || isKnownContactAuthor(author))) {
            return DisplayText(text)
        }

        if (author != null) {
            val contacts = contactsProvider.get()
            val account = accountProvider.get()
            return displayNames.getChannelUserDisplayNameSupplier(contacts, account, author, true)
        }

        // Reached only when force is true, the author is null and the text is empty.
        return null
    }

    override fun displayTextForContact(
        contactName: String,
        firstMessage: Message?,
        hasConflictingNames: Boolean,
        checkSharedDevices: Boolean
    ): DisplayTextSupplier? {
        // When names conflict, the caller's contactName is shown verbatim and all lookups are
        // skipped.
        if (hasConflictingNames) {
            return DisplayText(contactName)
        }

        val contact = firstMessage?.contact

        // A null firstMessage, or a contact of any other kind, goes to the else branch, which
        // works from contactName alone.
        return when (contact) {
            is ContactUser -> {
                val username = contact.getName().orEmpty()
                resolveContactDisplayText(firstMessage, contact, username, checkSharedDevices)
            }
            is Adhoc -> {
                val contacts = contactsProvider.get()
                val account = accountProvider.get()
                displayNames.getAdhocDisplayNameSupplier(contacts, account, contact)
            }
            is ChannelContact -> DisplayText(contact.getDisplayName())
            else -> displayTextForUsername(contactName)
        }
    }

    private fun isKnownContactAuthor(author: ChannelUser?): Boolean {
        if (author == null) {
            return false
        }

        return if (config.showMessageDisplayNames().value) {
            // True only when display names are enabled and the author's name resolves to a blocked
            // user. A name not in the list gives false.
            contactsProvider.get().findUser(author.getName())?.isBlocked() == true
        } else false
    }

    private fun displayTextForUsername(username: String): DisplayTextSupplier? {
        // Adhoc names get the localized default name instead of a user lookup.
        if (contactsProvider.get().isAdhocName(username)) {
            return LocalizedDisplayText("adhoc_def_name")
        }

        return resolveContactDisplayText(null, null, username, false)
    }

    private fun resolveContactDisplayText(
        message: Message?,
        contact: ContactUser?,
        username: String,
        checkSharedDevices: Boolean,
    ): DisplayTextSupplier? {
        val text = message?.text
        // The message text replaces the name only if shared-device checking was requested, the
        // text exists, the contact is blocked and display names are enabled. Calls from
        // displayTextForUsername never meet this, since they pass no message or contact.
        if (checkSharedDevices && text != null && contact?.isBlocked() == true) {
            if (config.showMessageDisplayNames().value) {
                return DisplayText(text)
            }
        }

        val account = accountProvider.get()
        val contacts = contactsProvider.get()
        // Prefers the contact object and falls back to the username overload when no contact is
        // given.
        return when {
            contact != null -> displayNames.getUserDisplayNameSupplier(
                contacts,
                account,
                contact,
                null,
                true
            )
            else -> displayNames.getUserDisplayNameSupplier(
                contacts,
                account,
                username,
                null,
                true
            )
        }
    }
}
