package com.seldezo.client.core.events

import com.seldezo.events.ContactRequestEvent

/**
 * Type 68: a user asked to become a contact (the server pushed `add_contact` with the author). It stays in the
 * notification queue, as a priority 1 event keyed by the user's name, until the request is answered.
 */
class ContactRequest(
    override val contactName: String,
    private val text: String,
    private val timestamp: Long
) : ChannelActionEvent(68), ContactRequestEvent {
    private var silent = false

    override fun getTimestamp(): Long = timestamp

    override fun isSilent(): Boolean = silent

    override fun setSilent(silent: Boolean) {
        this.silent = silent
    }

    override fun getText(): String = text

    override fun getPriority(): Int = 1
}
