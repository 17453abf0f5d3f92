package com.seldezo.client.core.messages

/**
 * Looks up a number kept per user name, such as the playback gain set for a speaker.
 */
fun interface UnreadCountFunction {
    fun invoke(name: String?): Int
}
