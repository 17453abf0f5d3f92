package com.seldezo.core

/**
 * Why the client went offline.
 */
enum class ErrorReason {
    SIGN_OUT_OPTION,
    EXIT,
    KICKED_SIGN_IN,
    KICKED_INVALID_CREDS,
    SERVER_FAIL,
    MANUAL_APP_KILLED,
    SYSTEM_APP_KILLED
}
