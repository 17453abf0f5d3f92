/*
 * Marks a received emergency ending, identified by emergencyId; unlike its start counterpart it
 * does not extend Event.
 */
package com.seldezo.events

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

interface EmergencyReceivedEndEvent {
    val contact: Contact?
    val channelUser: ChannelUser?
    val emergencyId: String
}
