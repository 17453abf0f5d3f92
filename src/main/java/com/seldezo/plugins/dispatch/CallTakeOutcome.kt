/*
 * Names two outcomes of taking a dispatch call: taken or other.
 */
package com.seldezo.plugins.dispatch

enum class CallTakeOutcome {
    TAKEN,
    OTHER
}
