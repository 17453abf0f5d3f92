package com.seldezo.client.core.events

import com.seldezo.contacts.Adhoc

/**
 * Type 70: users left an adhoc conversation.
 */
open class AdhocUsersLeftEvent(override val adhoc: Adhoc?, override val userNames: Array<String>?) : ChannelActionEvent(70), com.seldezo.events.AdhocUsersLeftEvent
