/*
 * Bundles the per-item context that row builders read: the history item, its contact, text
 * helpers, config and contact list, plus a derived caller flag.
 */
package com.seldezo.ui.history

import com.seldezo.client.history.BaseHistoryItem
import com.seldezo.config.Config
import com.seldezo.contacts.Contact
import com.seldezo.contacts.ContactList
import com.seldezo.localization.LanguageManager

interface HistoryEnvironment {
    val locale: LanguageManager
    val displayNames: HistoryDisplayTextFactory
    val contact: Contact
    val historyItem: BaseHistoryItem
    val config: Config
    val contactList: ContactList
    val isCallerEnabled: Boolean
}
