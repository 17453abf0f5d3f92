package com.seldezo.client.core.events

import com.seldezo.contacts.Channel

/**
 * Type 37: the users list of a channel was loaded.
 */
open class UsersLoadedEvent(val channel: Channel) : ChannelActionEvent(37)
