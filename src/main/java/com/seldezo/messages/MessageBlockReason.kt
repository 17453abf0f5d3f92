package com.seldezo.messages

/**
 * Reasons to stop or otherwise block a message.
 * Use [MessageManager.addRestriction] to add a reason to the list, and use
 * [MessageManager.removeRestriction] to remove it from the list.
 */
enum class MessageBlockReason (val preventsOutgoingMessages: Boolean) {
    
    /**
     * toString gives a readable phrase, not the constant name; use name() where a stable
     * identifier is needed.
     */
    IN_CALL(preventsOutgoingMessages = true) {
        override fun toString(): String {
            return "in a call"
        }
    },

    /**
     * Does not prevent outgoing messages; only the in-call and profile reasons do.
     */
    HISTORY_PLAYING(preventsOutgoingMessages = false) {
        override fun toString(): String {
            return "playing history"
        }
    },

    PROFILE_PLAYING(preventsOutgoingMessages = true) {
        override fun toString(): String {
            return "playing profile audio"
        }
    },

    PROFILE_RECORDING(preventsOutgoingMessages = true) {
        override fun toString(): String {
            return "recording profile audio"
        }
    },

    USER_ACTIVATES_HISTORY(preventsOutgoingMessages = false) {
        override fun toString(): String {
            return "activating a message using history"
        }
    }
}
