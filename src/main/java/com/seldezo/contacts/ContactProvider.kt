package com.seldezo.contacts

/**
 * Supplies the contact that outside code (a PTT button handler, for example) acts on; set on
 * CoreServices by whoever knows that contact.
 */
fun interface ContactProvider {
    /** The contact to act on now, or null when there is none. */
    fun get(): Contact?
}
