package com.seldezo.client.core.events

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.events.EmergencyReceivedStartEvent

/**
 * Type 154: an emergency started by another user was received on a channel.
 */
open class EmergencyStartEvent(override val contact: Contact?, override val channelUser: ChannelUser?, override val emergencyId: String) :
    EmergencyEvent(154, emergencyId), EmergencyReceivedStartEvent
