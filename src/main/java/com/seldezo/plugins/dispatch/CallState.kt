/*
 * Names the states a dispatch call's state field can hold.
 */
package com.seldezo.plugins.dispatch

enum class CallState {
    PENDING,
    ACTIVE,
    ENDED,
    DISCONNECTED,
    UNKNOWN
}
