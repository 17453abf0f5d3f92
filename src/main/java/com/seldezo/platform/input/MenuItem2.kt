package com.seldezo.platform.input

/**
 * Result of one handler in the button press/release chain of PttButtonCallbackHandler.
 * HANDLED consumes the event, NOT_HANDLED passes it on, IGNORED drops it, MIC_NOT_AVAILABLE and
 * ERROR report why a message could not start.
 */
enum class MenuItem2 {
    HANDLED,
    NOT_HANDLED,
    IGNORED,
    MIC_NOT_AVAILABLE,
    ERROR
}
