package com.seldezo.client.core.events

import com.seldezo.events.QualityOfServiceEvent
import com.seldezo.network.ConnectionQuality

/**
 * Type 112: the connection quality statistics changed.
 */
open class QualityChangedEvent(override val quality: ConnectionQuality, override val isConnected: Boolean) : ChannelActionEvent(112), QualityOfServiceEvent
