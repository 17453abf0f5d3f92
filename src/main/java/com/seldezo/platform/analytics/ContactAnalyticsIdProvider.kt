/*
 * Turns a contact into an analytics ID. A name that ContactList2.isEcho recognises maps to the
 * fixed ID "echo". Any other name is hashed with the current customization and crypto, and a null
 * name gives null.
 */
package com.seldezo.platform.analytics

import com.seldezo.client.contacts.ContactList2
import com.seldezo.analytics.AnalyticsIdHelper
import com.seldezo.analytics.ContactAnalyticsIdUseCase
import com.seldezo.contacts.Contact
import com.seldezo.core.Customizations
import com.seldezo.crypto.Crypto

class ContactAnalyticsIdProvider(private val crypto: Crypto, private val customizations: Customizations) : ContactAnalyticsIdUseCase {
    override operator fun invoke(contact:Contact) : String? {
        return if (ContactList2.isEcho(contact.getName())) {
            "echo"
        } else {
            val n = contact.getName()
            if (n != null) AnalyticsIdHelper.hashUsername(n, customizations.current(), crypto) else null
        }
    }
}
