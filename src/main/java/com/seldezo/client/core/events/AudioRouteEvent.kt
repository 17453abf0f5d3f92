package com.seldezo.client.core.events

/**
 * Type 104: the audio route (speaker, headset, bluetooth) changed; isInitial marks the first route set at start.
 */
open class AudioRouteEvent(val isInitial: Boolean) : ChannelActionEvent(104)
