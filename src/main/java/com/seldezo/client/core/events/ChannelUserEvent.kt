package com.seldezo.client.core.events

/**
 * Type 85: something changed for a user of a channel.
 */
open class ChannelUserEvent(val channelName: String?, val userName: String?) : ChannelActionEvent(85)
