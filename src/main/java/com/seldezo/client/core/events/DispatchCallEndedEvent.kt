package com.seldezo.client.core.events

import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * Type 145: the dispatch API reported the end of a call.
 */
open class DispatchCallEndedEvent(val channel: DispatchChannel, val call: DispatchCall) : ChannelActionEvent(145)
