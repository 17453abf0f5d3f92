package com.seldezo.client.core.events

import com.seldezo.contacts.Adhoc
import com.seldezo.events.AdhocUsersInvitedEvent

/**
 * Type 67: users were added to an adhoc conversation.
 */
open class AdhocUsersAddedEvent(override val adhoc: Adhoc?, override val userNames: Array<String>?) : ChannelActionEvent(67), AdhocUsersInvitedEvent
