package com.seldezo.messages

/**
 * Result of a check whether audio messages can be sent to a contact.
 */
fun interface AudioMessagesEnabledEvents {
    fun onResult(enabled: Boolean)
}
