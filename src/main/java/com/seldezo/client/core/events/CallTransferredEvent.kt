package com.seldezo.client.core.events

import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * Type 144: a dispatch call on the channel was transferred.
 */
open class CallTransferredEvent(val channel: DispatchChannel, val call: DispatchCall) : ChannelActionEvent(144)
