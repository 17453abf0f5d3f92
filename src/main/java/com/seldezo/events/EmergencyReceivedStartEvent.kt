/*
 * Event for a received emergency starting, keyed by a non-null emergencyId, with optional contact
 * or channel user.
 */
package com.seldezo.events

import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact

interface EmergencyReceivedStartEvent : Event {
    val contact: Contact?

    val channelUser: ChannelUser?

    val emergencyId: String
}
