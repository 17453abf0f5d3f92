package com.seldezo.client.core.events

import com.seldezo.contacts.Contact

/**
 * Type 106: an incoming voice message from the contact could not be played.
 */
open class PlaybackErrorEvent(val contact: Contact?) : ChannelActionEvent(106)
