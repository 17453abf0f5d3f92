package com.seldezo.platform.input

import android.view.KeyEvent
import com.seldezo.pttbuttons.KeyProcessResult

/**
 * A recorded key event and the result the processor gave it.
 */
data class KeyHistoryEntry(
    override val event: KeyEvent,
    override val result: KeyProcessResult
) : KeyHistoryItem
