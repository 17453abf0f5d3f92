/*
 * Builds the display-text suppliers that history rows show for an item's author, for the users
 * named in a contact request, and for an item's main caption. Most paths call
 * displayNames.getUserDisplayNameSupplier with the contact list and account inherited from the
 * parent factory, and use NullDisplayText when that call returns null. When
 * config.showBlockedUserNames is on and the item or its author maps to a blocked user,
 * getDisplayTextSupplier returns a raw name instead of asking the parent. getDisplayText pairs
 * that supplier with a second, author-based supplier in a HistoryItemDisplayText.
 */
package com.seldezo.ui.history

import com.seldezo.accounts.Account
import com.seldezo.client.contacts.ContactUser
import com.seldezo.client.contacts.HistoryItemDisplayText
import com.seldezo.client.core.DisplayText
import com.seldezo.client.history.AudioHistoryItem
import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.client.history.ClientContactRequestItem
import com.seldezo.client.history.DefaultHistoryDisplayNameSupplierFactory
import com.seldezo.client.history.MessageHistoryItem2
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.core.DisplayNames
import com.seldezo.core.DisplayTextSupplier
import com.seldezo.core.NullDisplayText
import com.seldezo.history.HistoryItem
import com.seldezo.localization.LanguageManager

/**
 * Only config is kept here; the other four arguments go to the parent, whose contactList,
 * languageManager, account and displayNames members the methods read.
 */
class DefaultHistoryDisplayTextFactory(
    contactList: ContactList,
    languageManager: LanguageManager,
    account: Account,
    displayNames: DisplayNames,
    private val config: Config,
) : DefaultHistoryDisplayNameSupplierFactory(contactList, languageManager, account, displayNames), HistoryDisplayTextFactory {

    override fun getUserDisplayText(item: BaseHistoryItem): DisplayTextSupplier {
        // An item with no author yields an empty supplier, while an author with a null name is
        // looked up under an empty id.
        val user = item.getAuthor() ?: return NullDisplayText()
        return displayNames.getUserDisplayNameSupplier(contactList, account, user.getName() ?: "", user.getDisplayText(), true) ?: NullDisplayText()
    }

    override fun getItemDisplayText(item: BaseHistoryItem): DisplayTextSupplier {
        // Unlike getUserDisplayText, a missing author name also ends in NullDisplayText; only
        // MessageHistoryItem2 passes the author's display text on, and other kinds pass null.
        val uid = item.getAuthor()?.getName() ?: return NullDisplayText()
        return if (item is MessageHistoryItem2) {
            displayNames.getUserDisplayNameSupplier(contactList, account, uid, item.getAuthor()?.getDisplayText(), true) ?: NullDisplayText()
        } else {
            displayNames.getUserDisplayNameSupplier(contactList, account, uid, null, true) ?: NullDisplayText()
        }
    }

    override fun getDisplayText(item: HistoryItem, contact: Contact?): DisplayTextSupplier {
        val supplier = getDisplayTextSupplier(item, contact)
        // Prefers a non-empty source, then a non-empty author name, with empty strings counted as
        // missing; for example, source "" with author "u1" gives "u1".
        val uid = item.getSource()?.takeIf { it.isNotEmpty() } ?: item.getAuthor()?.getName()?.takeIf { it.isNotEmpty() }
        // With no id, no secondary name is built unless the item is audio with a channel id above
        // 0: incoming items get the plain supplier, and outgoing ones get the localized
        // contacts_you string.
        if (uid == null && (item !is AudioHistoryItem || item.getChannelId() <= 0)) {
            if (item.incoming) {
                return supplier
            }
            return DisplayText(languageManager.getString("contacts_you"))
        } else {
            // Reached with an id, or for audio with channelId > 0 even without one; the secondary
            // lookup uses the author name (empty if absent), not the source chosen above.
            val secondarySupplier = displayNames.getUserDisplayNameSupplier(contactList, account, item.getAuthor()?.getName() ?: "", null, true) ?: NullDisplayText()
            return HistoryItemDisplayText(
                item,
                mainSupplier = supplier,
                secondarySupplier = secondarySupplier,
                languageManager = languageManager,
            )
        }
    }

    override fun getItemDisplayTexts(item: ClientContactRequestItem): List<DisplayTextSupplier>? {
        // Null userNames gives null rather than an empty list; otherwise there is one entry per
        // id, in order.
        val uids = item.userNames ?: return null
        val result = mutableListOf<DisplayTextSupplier>()
        uids.forEachIndexed { i, uid ->
            val caption = item.userDisplayNames?.getOrNull(i)?.takeIf { it.isNotBlank() }
            val contact = contactList.findUser(uid)
            // Blocked users get fixed text, their caption or else their raw id, and skip the name
            // lookup.
            if (contact != null && contact.isBlocked()) {
                result.add(DisplayText(caption ?: uid))
            } else {
                // Requires a non-null id at this point; the !! throws otherwise.
                val supplier = displayNames.getUserDisplayNameSupplier(contactList, account, uid!!, caption, true) ?: NullDisplayText()
                result.add(supplier)
            }
        }
        return result
    }

    override fun getDisplayTextSupplier(item: HistoryItem, contact: Contact?): DisplayTextSupplier {
        // First case: the setting is on and the item is an incoming contact request with no author
        // whose first requested user is blocked.
        val knownContactItem = config.showBlockedUserNames.value && item is ClientContactRequestItem && isKnownContactItem(item)
        if (knownContactItem) {
            item as ClientContactRequestItem
            // Uses the first display name, then the first id when that is blank, then an empty
            // string.
            var name = item.userDisplayNames?.getOrNull(0)
            if (name.isNullOrBlank()) {
                name = item.userNames?.getOrNull(0) ?: ""
            }
            return DisplayText(name)
        } else if (config.showBlockedUserNames.value && (isKnownContact(contact) || isChannelUserKnown(item))) {
            val authorDisplayName = item.getAuthor()?.getDisplayText()
            // A null or empty author display text falls back to the author's name, or, with no
            // author, to the name of the item's contact from the contact list.
            if (authorDisplayName.isNullOrEmpty()) {
                if (item.getAuthor() != null) {
                    return DisplayText(item.getAuthor()?.getName())
                }
                return DisplayText(item.getContact(contactList)?.getName())
            }
            return DisplayText(authorDisplayName)
        } else {
            return super.getDisplayTextSupplier(item, contact)
        }
    }

    /**
     * True only for an incoming item with no author whose first requested id resolves to a blocked
     * contact; a missing id or an unknown user gives false.
     */
    private fun isKnownContactItem(item: ClientContactRequestItem): Boolean {
        if (!item.incoming) {
            return false
        }
        val contactUser = item.getAuthor()
        if (contactUser != null) {
            return false
        }
        val uid = item.userNames?.getOrNull(0)
        val contact = contactList.findUser(uid)
        return contact?.isBlocked() ?: false
    }

    /**
     * Only ContactUser instances can count; other contacts and null give false.
     */
    private fun isKnownContact(contact: Contact?): Boolean {
        return (contact as? ContactUser)?.isBlocked() == true
    }

    private fun isChannelUserKnown(item: HistoryItem): Boolean {
        val author = item.getAuthor() ?: return false
        val contactUser = contactList.findUser(author.getName())
        return contactUser?.isBlocked() ?: false
    }
}
