package com.seldezo.messages

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.pttbuttons.ButtonSource
import com.seldezo.pttbuttons.PttButton

interface OutgoingVoiceMessage {
    val isLive: Boolean
    val isSending: Boolean
    val source: ButtonSource?
    val button: PttButton?
    val contact: Contact
    val channelUser: ChannelUser?
    val priority: Int
    val isEncrypted: Boolean
    val size: Int
    val state: MessageEndReason?
    val errorText: String?
    val messageId: Int
    /** The level of the microphone now, as the encoder measures it; 0 while no encoder runs. */
    val audioLevel: Int
    /** The channel user's name the message goes to within a channel, or null for all of it. */
    fun getSubchannel(): String?
    /** How long the message has been recording, in milliseconds. */
    fun getDuration(): Long

    /**
     * Both arguments are required, although [MessageManager.createOutgoingMessage] accepts a null
     * subchannel.
     */
    fun isSameDestination(contact: Contact, subchannel: String): Boolean
    /**
     * Takes a non-null reason, so [state] cannot be reset to null through this interface.
     */
    fun setState(state: MessageEndReason)
}
