/*
 * Names the kinds of event a dispatch call can carry.
 */
package com.seldezo.plugins.dispatch

enum class CallEvent {
    RECEIVED,
    RETURNED,
    ENDED,
    ACCEPTED,
    TRANSFERRED,
    ERROR
}
