package com.seldezo.client.core.events

/**
 * Type 151: one second of the emergency countdown passed.
 */
open class EmergencyTickEvent(private val secondsLeft: Long) : ChannelActionEvent(151) {
    fun getSecondsLeft(): Long = secondsLeft
}
