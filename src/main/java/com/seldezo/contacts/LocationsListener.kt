package com.seldezo.contacts

/**
 * Told when a contact's server locations change. A listener that reports done is dropped after
 * the call.
 */
interface LocationsListener {
    fun onUpdated(contact: Contact)
    fun isDone(): Boolean
}
