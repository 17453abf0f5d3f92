package com.seldezo.client.core.events

/**
 * Base of the emergency events: the id of the emergency that the event is about.
 */
open class EmergencyEvent(eventType: Int, open val emergencyId: String?) : ChannelActionEvent(eventType)
