package com.seldezo.events

import com.seldezo.contacts.Recent

/**
 * All fields are non-null, though imageData may still be zero length.
 */
interface RecentsImageEvent : Event {
    val isOutgoing: Boolean
    val recent: Recent
    val imageData: ByteArray
    val imageId: String
}
