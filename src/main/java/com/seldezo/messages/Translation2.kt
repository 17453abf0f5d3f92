package com.seldezo.messages

/**
 * Translation state of an incoming voice message.
 */
enum class Translation2 {
    NONE,
    PENDING,
    DONE,
    FAILED;

    /** Names of the states as Java callers write them, e.g. `Translation2.State.Failed`. */
    object State {
        @JvmField
        val Failed = FAILED
    }
}
