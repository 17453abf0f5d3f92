package com.seldezo.client.core.events

import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * Type 140: a dispatch call on the channel became active.
 */
open class CallActiveEvent(val channel: DispatchChannel, val call: DispatchCall) : ChannelActionEvent(140)
