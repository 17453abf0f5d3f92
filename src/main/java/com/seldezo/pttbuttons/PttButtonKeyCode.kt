package com.seldezo.pttbuttons

/**
 * A button that is bound to one key code.
 */
interface PttButtonKeyCode {
    val keyCode: Int
}
