package com.seldezo.ui.accessibility

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import javax.inject.Inject

/**
 * Speaks a short text through the running accessibility service, for changes that no focused
 * view describes (e.g. a state that changed while the user looked elsewhere).
 */
class AccessibilityAnnouncer @Inject constructor(
    private val context: Context,
    private val accessibilityManager: AccessibilityManager
) {
    fun announce(text: CharSequence) {
        if (text.isEmpty() || !accessibilityManager.isEnabled()) return
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? android.view.accessibility.AccessibilityManager
            ?: return
        val event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        event.className = javaClass.name
        event.packageName = context.packageName
        event.text.add(text)
        manager.sendAccessibilityEvent(event)
    }
}
