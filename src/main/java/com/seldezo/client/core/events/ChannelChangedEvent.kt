package com.seldezo.client.core.events

import com.seldezo.contacts.Channel
import com.seldezo.events.EmergencySenderModeChangedEvent

/**
 * Type 152: the channel of the local emergency was entered (isEnabled) or left.
 */
open class ChannelChangedEvent(override val isEnabled: Boolean, override val channel: Channel?, emergencyId: String?) :
    EmergencyEvent(152, emergencyId), EmergencySenderModeChangedEvent
