package com.seldezo.client.core.emergencies

/**
 * Whether the emergency channel was connected when the emergency began; UNKNOWN until checked.
 */
enum class ChannelConnectionState {
    UNKNOWN,
    CONNECTED,
    DISCONNECTED
}
