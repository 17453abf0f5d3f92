package com.seldezo.client.core.events

import com.seldezo.client.core.IncomingVoiceMessageSession

/**
 * Type 150: an incoming voice message session changed state.
 */
open class SessionEvent(val session: IncomingVoiceMessageSession) : ChannelActionEvent(150)
