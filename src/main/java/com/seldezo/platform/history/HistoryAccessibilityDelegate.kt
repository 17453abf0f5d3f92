/*
 * While the history player is playing, skips the default initialization of accessibility events
 * for the host view; otherwise it behaves like the base delegate.
 */
package com.seldezo.platform.history

import android.view.View
import android.view.accessibility.AccessibilityEvent
import com.seldezo.history.HistoryPlayer

class HistoryAccessibilityDelegate(
    private val player: HistoryPlayer,
) : View.AccessibilityDelegate() {

    override fun onInitializeAccessibilityEvent(host: View, event: AccessibilityEvent) {
        if (player.isPlaying()) return
        super.onInitializeAccessibilityEvent(host, event)
    }
}
