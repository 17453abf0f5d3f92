package com.seldezo.client.core.events

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.events.EmergencyReceivedEndEvent

/**
 * Type 155: an emergency ended, local or received from another user.
 */
open class EmergencyReceivedEvent(override val contact: Contact?, override val channelUser: ChannelUser?, override val emergencyId: String) :
    EmergencyEvent(155, emergencyId), EmergencyReceivedEndEvent
