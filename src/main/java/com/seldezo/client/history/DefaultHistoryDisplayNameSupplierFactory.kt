/*
 * Chooses the supplier that names the sender of a history row. Channel rows are handled first:
 * outgoing ones show the account's own name, incoming ones show their author, and any missing
 * supplier becomes NullDisplayText. Other rows are named from the contact passed in or, when there
 * is none, from the item's name. getContactDisplayTextSupplier splits by contact kind first and
 * calls getDisplayTextSupplier only for ContactUser.
 */
package com.seldezo.client.history

import com.seldezo.accounts.Account
import com.seldezo.client.core.DisplayText
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.core.DisplayNames
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.core.HistoryDisplayNameSupplierFactory
import com.seldezo.core.NullDisplayText
import com.seldezo.history.HistoryItem
import com.seldezo.localization.LanguageManager
import com.seldezo.client.contacts.ContactNameRules
import com.seldezo.client.contacts.ContactUser
import com.seldezo.contacts.Adhoc

open class DefaultHistoryDisplayNameSupplierFactory(
    val contactList: ContactList,
    val languageManager: LanguageManager,
    val account: Account,
    val displayNames: DisplayNames
) : HistoryDisplayNameSupplierFactory {

    override fun getDisplayTextSupplier(item: HistoryItem, contact: Contact?): DisplayTextSupplier {
        if (item is BaseHistoryItem && item.isChannel()) {
            if (!item.isIncoming()) {
                // An outgoing channel row was sent from this account, so its name comes from
                // account.username, not from the item.
                return displayNames.getUserDisplayNameSupplier(contactList, account, account.username, null, true) ?: NullDisplayText()
            }

            item.getAuthor()?.let { user ->
                displayNames.getChannelUserDisplayNameSupplier(contactList, account, user, true)?.let { supplier ->
                    return supplier
                }
            }

            // Reached when the item has no author or DisplayNames gives no channel supplier for
            // it.
            return NullDisplayText()
        }

        if (contact == null) {
            // Items that are not BaseHistoryItem have no name, so the empty string is looked up
            // instead.
            return displayNames.getUserDisplayNameSupplier(contactList, account, (item as? BaseHistoryItem)?.getName() ?: "", null, true) ?: NullDisplayText()
        } else {
            return displayNames.getUserDisplayNameSupplier(contactList, account, contact, null, true)
        }
    }

    override fun getContactDisplayTextSupplier(item: HistoryItem, contact: Contact?): DisplayTextSupplier {
        if (contact is ContactUser) {
            return getDisplayTextSupplier(item, contact)
        }

        if (contact is ContactNameRules) {
            return displayNames.getAdhocDisplayNameSupplier(contactList, account, contact as Adhoc)
        }

        // A null contact yields DisplayText(null).
        return DisplayText(contact?.getDisplayName())
    }
}
