package com.seldezo.client.core.events

/**
 * Type 85: a channel's admin lists changed for one user. The action says which role was granted
 * (odd 3..9) or removed (even 4..10); the subtype names the list that changed.
 */
open class ChannelAdminUserListEvent(channelName: String?, userName: String?, val action: Int, val subtype: Int) :
    ChannelUserEvent(channelName, userName)
