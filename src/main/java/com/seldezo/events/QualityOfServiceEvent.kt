/*
 * Event reporting connection state together with its current ConnectionQuality.
 */
package com.seldezo.events

import com.seldezo.network.ConnectionQuality

interface QualityOfServiceEvent : Event {
    val isConnected: Boolean
    val quality: ConnectionQuality
}
