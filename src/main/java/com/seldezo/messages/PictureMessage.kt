package com.seldezo.messages

import com.seldezo.contacts.Channel
import com.seldezo.contacts.Contact

/**
 * Encapsulates data for a picture message.
 */
interface PictureMessage : Message {
    /**
     * Nullable and separate from the inherited [contact], which is never null.
     */
    val sender: Contact?
    val imageUrls: Array<String>
    val thumbnailUrl: String
    val caption: String
    val timeTaken: Long

    val description: CharSequence?
        get() = null

    /**
     * Returns the time this message was sent.
     */
    val sendTime: Long
        get() = 0L

    /**
     * Returns the message title.
     */
    val title: CharSequence?
        get() = null

    /**
     * Returns a string describing the source of this image.
     */
    val sourceText: String?
        get() = null

    val contentType: String?
        get() = null

    /**
     * Returns true if this is a placeholder for a pending message.
     */
    val isPlaceholder: Boolean
        get() = false

    /**
     * Returns the image index when a single message has multiple images.
     */
    val imageIndex: Int
        get() = 0

    /**
     * Returns the key to sort this object in the message list.
     */
    val sortKey: Long
        get() = id

    /**
     * Has no default, unlike the other optional properties here, so every implementation must
     * provide it.
     */
    val altText: String?

    /**
     * Id of the picture on the server; with [serverAddresses] it locates the picture for
     * download. Null when the message carries no server copy.
     */
    val serverId: String?
        get() = null

    /**
     * The servers holding the picture, primary first.
     */
    val serverAddresses: Array<String>?
        get() = null

    /**
     * The channel the picture was posted in; null for a direct message.
     */
    val channel: Channel?
        get() = null

    /**
     * The channel user the picture is addressed to, if any.
     */
    val channelUser: String?
        get() = null

    val source: String?
        get() = null

    /**
     * 0 while the picture waits for review, 1 approved, 2 rejected.
     */
    val approved: Int
        get() = 1

    /**
     * Whether this message asks for the picture to be reviewed.
     */
    val review: Boolean
        get() = false

    val reviewer: String?
        get() = null

    val uumid: String?
        get() = null

    /**
     * The address to load the picture from directly; null when it has to be downloaded from
     * [serverAddresses].
     */
    val imageUrl: String?
        get() = imageUrls.firstOrNull()
}
