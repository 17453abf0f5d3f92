/*
 * Maps integer codes to button modes; fromCode returns NONE for -1 and for any code outside 0 to
 * 3.
 */
package com.seldezo.pttbuttons

enum class PttButtonMode(val code: Int) {
    NONE(-1), HOLD_TO_TALK(0), TOGGLE(1), SPECIAL(2), DISABLED(3);

    companion object {
        @JvmStatic
        fun fromCode(code: Int): PttButtonMode = when (code) {
            0 -> HOLD_TO_TALK
            1 -> TOGGLE
            2 -> SPECIAL
            3 -> DISABLED
            else -> NONE
        }
    }
}
