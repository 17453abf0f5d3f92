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
    /** The large image rather than the thumbnail. */
    val isLarge: Boolean
    /** Why loading failed, with no image data; null on success. */
    val message: String?
}
