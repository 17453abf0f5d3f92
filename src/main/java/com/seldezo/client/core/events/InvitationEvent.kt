package com.seldezo.client.core.events

/**
 * Type 68: the list of pending invitations changed; flags tell which kind (1 and 4 concern the foreground notification).
 */
open class InvitationEvent(val flags: Int) : ChannelActionEvent(68)
