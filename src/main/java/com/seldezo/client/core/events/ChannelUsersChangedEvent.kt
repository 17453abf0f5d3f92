package com.seldezo.client.core.events

/**
 * Type 50: the users of the named channel changed.
 */
open class ChannelUsersChangedEvent(val name: String?) : ChannelActionEvent(50)
