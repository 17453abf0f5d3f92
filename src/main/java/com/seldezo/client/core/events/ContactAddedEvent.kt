package com.seldezo.client.core.events

/**
 * Type 109: the named contact was added.
 */
open class ContactAddedEvent(val name: String?) : ChannelActionEvent(109)
