package com.seldezo.contacts

/**
 * Told when a contact's details change. A listener that reports done is dropped after the call.
 */
interface DetailsListener {
    fun onUpdated(contact: Contact)
    fun isDone(): Boolean
}
