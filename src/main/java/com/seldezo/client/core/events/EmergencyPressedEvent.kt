package com.seldezo.client.core.events

import com.seldezo.emergency.EmergencyTrigger

/**
 * Type 153: the emergency button was pressed and the countdown started.
 */
open class EmergencyPressedEvent(val trigger: EmergencyTrigger) : ChannelActionEvent(153)
