package com.seldezo.client.core.events

import com.seldezo.contacts.Adhoc
import com.seldezo.events.AdhocInviteEvent

/**
 * Type 58: this user was invited into an adhoc conversation.
 */
open class AdhocInvitedEvent(override val adhoc: Adhoc) : ChannelActionEvent(58), AdhocInviteEvent
