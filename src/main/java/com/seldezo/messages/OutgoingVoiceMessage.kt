package com.seldezo.messages

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButton

interface OutgoingVoiceMessage {
    val isLive: Boolean
    val isSending: Boolean
    fun getButtonSource(): ButtonSource?
    fun getPttButton(): PttButton?
    /** The same as [getButtonSource]. */
    val source: ButtonSource? get() = getButtonSource()
    /** The same as [getPttButton]. */
    val button: PttButton? get() = getPttButton()
    val isConnecting: Boolean
    /** Whether the message goes to the whole channel, not to one user of it. */
    val isChannelMessage: Boolean get() = getSubchannel() == null && channelUser == null
    val contact: Contact
    val channelUser: ChannelUser?
    val priority: Int
    val isEncrypted: Boolean
    val size: Int
    val endReason: MessageEndReason?
    val errorText: String?
    val messageId: Int
    /** The level of the microphone now, as the encoder measures it; 0 while no encoder runs. */
    val audioLevel: Int
    /** The channel user's name the message goes to within a channel, or null for all of it. */
    fun getSubchannel(): String?
    /** How long the message has been recording, in milliseconds. */
    fun getDuration(): Long

    /**
     * A null recipient name compares equal to an empty one.
     */
    fun matches(contact: Contact?, recipientName: String?): Boolean
    /**
     * Takes a non-null reason, so [endReason] cannot be reset to null through this interface.
     */
    fun setEndReason(endReason: MessageEndReason)

    // The queue's view of the message, as OutgoingMessage answers it.
    fun isWaiting(): Boolean
    fun isComplete(): Boolean
    fun isDeliverable(): Boolean
    fun isStopped(): Boolean
    fun isInboxFull(): Boolean
    fun getOrder(): Long
    fun setOrder(order: Long)
    fun playStartAlert()
    /** Milliseconds recorded since the first packet; 0 before it or without an encoder. */
    fun getElapsed(): Int
}
