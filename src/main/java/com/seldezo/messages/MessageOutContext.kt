package com.seldezo.messages

import com.seldezo.contacts.Contact
import com.seldezo.history.HistoryItem

/**
 * Provides a common interface for classes that process outgoing message data (such as audio data,
 * location data, etc.).
 */
interface MessageOutContext {
    /** Returns the receiver's contact. */
    val contact: Contact

    /** Returns a HistoryItem to record this message in, or null if it should not be recorded. */
    val historyItem: HistoryItem?

    /** The last known state of this message. */
    val endReason: MessageEndReason?

    val totalSize: Int

    /**
     * A message ID.
     */
    val messageId: Int

    val isDelivered: Boolean

    val isSent: Boolean

    /**
     * The time this message was sent.
     */
    val timestamp: Long

    /**
     * [timestamp] is read-only; this setter is how it changes.
     */
    fun setTimestamp(time: Long)
    /**
     * Takes a non-null reason, so once [endReason] is set it cannot be cleared through this interface.
     */
    fun setEndReason(endReason: MessageEndReason)
    fun cancel()
}
