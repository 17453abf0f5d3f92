package com.seldezo.messages

/**
 * Reasons why an outgoing message may end.
 */
enum class MessageEndReason {
    /**
     * The user stopped the message.
     */
    USER_ENDED,

    /**
     * The message was stopped automatically because it exceeded the max duration.
     */
    MAX_DURATION_EXCEEDED,

    /**
     * The message was stopped automatically because the contact was interrupted.
     */
    CONTACT_INTERRUPT
}
