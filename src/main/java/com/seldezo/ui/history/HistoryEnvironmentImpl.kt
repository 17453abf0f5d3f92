/*
 * Implements the row environment for one history item and fetches the language manager from the
 * app services on each access. isCallerEnabled requires history to be enabled in config and the
 * item to be outgoing. The target must also be a blocked contact user whose profile timestamp
 * exceeds the item timestamp divided by 1000. For channel items the target comes from the item's
 * user or, failing that, from the first user of a contact request item. Otherwise the given
 * contact is checked.
 */
package com.seldezo.ui.history

import com.seldezo.client.contacts.ContactUser
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.ClientContactRequestItem
import com.seldezo.config.Config
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.core.CoreServices
import com.seldezo.localization.LanguageManager

internal class HistoryEnvironmentImpl(
    override val historyItem: BaseHistoryItem,
    override val contact: Contact,
    override val displayNames: HistoryDisplayTextFactory,
    override val config: Config,
    override val contactList: ContactList
) : HistoryEnvironment {

    override val locale: LanguageManager
        get() = CoreServices.AppServices.getLanguageManager()

    override val isCallerEnabled: Boolean
        get() = config.historyEnabled.value && isCallerAccessible()

    private fun isCallerAccessible(): Boolean {
        if (historyItem.isIncoming()) return false
        return if (historyItem.isChannel()) {
            val user = historyItem.getUser()
            if (user == null) isAccessibleItem(historyItem) else isAccessibleUser(user)
        } else {
            isAccessibleContact(contact)
        }
    }

    private fun isAccessibleItem(baseHistoryItem: BaseHistoryItem): Boolean {
        if (baseHistoryItem !is ClientContactRequestItem) return false
        val to = baseHistoryItem.getUsers()
        // Any other item type, or a request item without a user list, is never accessible.
        if (to == null) return false
        return isAccessibleContact(contactList.findContact(to.firstOrNull()))
    }

    private fun isAccessibleContact(contact: Contact?): Boolean {
        return (contact is ContactUser) && contact.isBlocked() &&
            (contact.getProfile()?.getTimestamp() ?: 0L) > historyItem.getTimestamp() / 1000
    }

    private fun isAccessibleUser(channelUser: ChannelUser?): Boolean {
        return isAccessibleContact(contactList.findContact(channelUser?.getName()))
    }
}
