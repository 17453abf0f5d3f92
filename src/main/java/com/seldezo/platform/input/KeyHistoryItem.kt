package com.seldezo.platform.input

import android.view.KeyEvent
import com.seldezo.pttbuttons.KeyProcessResult

/**
 * One key event as recorded by KeyEventHistory, with the result it was given.
 */
interface KeyHistoryItem {
    val event: KeyEvent
    val result: KeyProcessResult

    val keyCode: Int
        get() = event.keyCode

    val action: Int
        get() = event.action

    val downTime: Long
        get() = event.downTime
}
