/*
 * Event reporting emergency sender mode switched on or off, with optional id and channel.
 */
package com.seldezo.events

import com.seldezo.contacts.Channel

interface EmergencySenderModeChangedEvent : Event {
    val isEnabled: Boolean
    val emergencyId: String?
    val channel: Channel?
}
