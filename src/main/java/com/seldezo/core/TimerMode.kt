/*
 * Enumerates three timer modes, plain constants with no data or behavior.
 */
package com.seldezo.core

enum class TimerMode {
    CHRONOMETER,
    APPROXIMATE,
    UI
}
