package com.seldezo.messages

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

/**
 * Provides a common interface for classes that process incoming message data (such as audio data,
 * location data, etc.).
 */
interface MessageInContext {
    /** Returns the sender's contact. */
    val contact: Contact

    /** The sender's name in the current context, or null. */
    val channelUser: ChannelUser?

    /** Human-readable error text, or null. */
    val errorText: String?

    /** The message state key. */
    val messageKey: Translation2

    /** Whether the message is being retried. */
    val isRetrying: Boolean

    /** ID of the history item associated with this message, or null. */
    val historyId: String?

    /** The time this message was received. */
    val timestamp: Long

    /**
     * Non-null, unlike [channelUser].
     */
    val author: ChannelUser
    /**
     * [messageKey] and [isRetrying] are read-only, so state changes go through these setters.
     */
    fun setMessageKey(key: Translation2)
    fun setRetrying(value: Boolean)
}
