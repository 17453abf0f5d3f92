package com.seldezo.client.core.events

import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * Type 141: a dispatch call on the channel ended.
 */
open class CallEndedEvent(val channel: DispatchChannel, val call: DispatchCall) : ChannelActionEvent(141)
