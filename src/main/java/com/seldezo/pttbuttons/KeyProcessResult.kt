/*
 * Outcomes of processing a key event, including deferring it for later.
 */
package com.seldezo.pttbuttons

enum class KeyProcessResult {
    HANDLED,
    IGNORED,
    NOT_HANDLED,
    SHOULD_DEFER
}
