package com.seldezo.client.core.events

import com.seldezo.contacts.Channel

/**
 * Type 107: the users list of a channel could not be loaded.
 */
open class UsersLoadFailedEvent(val channel: Channel) : ChannelActionEvent(107)
