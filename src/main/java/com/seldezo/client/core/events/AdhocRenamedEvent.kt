package com.seldezo.client.core.events

import com.seldezo.contacts.Adhoc

/**
 * Type 66: an adhoc conversation got a new name.
 */
open class AdhocRenamedEvent(override val adhoc: Adhoc) : ChannelActionEvent(66), com.seldezo.events.AdhocRenamedEvent
