package com.seldezo.messages

import com.seldezo.contacts.Contact

interface MessageTunnel {
    /**
     * The duration of a packet.
     */
    val packetDuration: Int
    val contact: Contact
    /**
     * Accepts null, although [contact] never returns null.
     */
    fun setContact(contact: Contact?)
}
