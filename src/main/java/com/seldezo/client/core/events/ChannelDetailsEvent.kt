package com.seldezo.client.core.events

import com.seldezo.contacts.Channel

/**
 * Type 39: details of a channel were received.
 */
open class ChannelDetailsEvent(val channel: Channel) : ChannelActionEvent(39)
