package com.seldezo.messages

import com.seldezo.transcriptions.Translation

/**
 * Both this and [PictureMessage] give [sortKey] a default; a class implementing both must override
 * it, as Kotlin requires.
 */
interface TextMessage : Message {
    /**
     * Returns a list of this message's translations.
     */
    val translations: List<Translation>?

    /**
     * Returns a numeric identifier of the text.
     */
    val textId: Long

    /**
     * Returns the time this message was sent.
     */
    val sendTime: Long

    /**
     * The number of translations available for this message.
     */
    val translationCount: Int

    /**
     * The body of this message.
     */
    val textBody: String?

    val updatedTime: Long
        get() = 0L

    /**
     * The kind of text within text messages; 0 for a plain text.
     */
    val subtype: Int
        get() = 0

    /**
     * Returns the key to sort this object in the message list.
     */
    val sortKey: Long
        get() = id

    /**
     * The id the server gave this message; empty when it has none.
     */
    val serverId: String
        get() = ""

    /**
     * How many recipients the message reached; only channels report a count.
     */
    val recipients: Int
        get() = 1
}
