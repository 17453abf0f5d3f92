package com.seldezo.messages

/**
 * Constant order fixes ordinal values and comparison; reordering changes both.
 */
enum class MessageAction {
    /**
     * Copy the message.
     */
    COPY,

    /**
     * Delete the message.
     */
    DELETE,

    /**
     * Control message playback.
     */
    MEDIA_CONTROL
}
