/*
 * Event for a rejected channel password, with retry flag and a way to clear it.
 */
package com.seldezo.events

import com.seldezo.contacts.Channel

interface InvalidChannelPasswordEvent : Event {
    val channel: Channel?

    val channelId: Long
    val isRetryAllowed: Boolean
    fun clearPassword()
}
