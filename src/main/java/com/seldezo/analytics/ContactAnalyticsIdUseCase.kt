package com.seldezo.analytics

import com.seldezo.contacts.Contact

/** Gives the id under which analytics reports a contact, or null. */
interface ContactAnalyticsIdUseCase {
    operator fun invoke(contact: Contact): String?
}
