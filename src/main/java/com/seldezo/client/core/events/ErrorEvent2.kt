package com.seldezo.client.core.events

/**
 * An operation failed; the type code names the operation.
 */
open class ErrorEvent2(eventType: Int, val error: String?, val details: String) : ChannelActionEvent(eventType)
