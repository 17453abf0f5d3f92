package com.seldezo.client.core.events

import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * Type 143: a dispatch call is coming in on the channel.
 */
open class CallIncomingEvent(val channel: DispatchChannel, val call: DispatchCall) : ChannelActionEvent(143)
