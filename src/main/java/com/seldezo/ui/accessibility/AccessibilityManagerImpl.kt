package com.seldezo.ui.accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import javax.inject.Inject

/**
 * Reads the state from the system accessibility service: enabled means accessibility is on and
 * touch exploration or a spoken-feedback service is running.
 */
class AccessibilityManagerImpl @Inject constructor(private val context: Context) : AccessibilityManager {
    override fun isEnabled(): Boolean {
        val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? android.view.accessibility.AccessibilityManager
            ?: return false
        if (!manager.isEnabled) return false
        return manager.isTouchExplorationEnabled ||
            manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN).isNotEmpty()
    }
}
