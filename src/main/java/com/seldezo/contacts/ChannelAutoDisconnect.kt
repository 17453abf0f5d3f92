package com.seldezo.contacts

/**
 * Whether idle channel connections are dropped after the disconnect timeout.
 */
interface ChannelAutoDisconnect {
    fun isEnabled(): Boolean
}
