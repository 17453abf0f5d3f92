package com.seldezo.contacts

/**
 * What can be sent to a contact directly.
 */
enum class DirectMessageType {
    /** Voice messages. */
    DIRECT_VOICE_MESSAGE,

    /** Texts, images, locations and alerts. */
    DIRECT_NON_VOICE_MESSAGE
}
