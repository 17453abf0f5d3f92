/*
 * Names the actions a button can report, plus an UNCHANGED value.
 */
package com.seldezo.pttbuttons

enum class ButtonAction {
    PRESSED,
    RELEASED,
    TAPPED,
    DOUBLE_TAPPED,
    UNCHANGED
}
