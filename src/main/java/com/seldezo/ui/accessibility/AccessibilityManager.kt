package com.seldezo.ui.accessibility

/**
 * Tells the UI whether a spoken-feedback accessibility service (such as TalkBack) is on, so that
 * screens can switch to layouts that work with it.
 */
interface AccessibilityManager {
    fun isEnabled(): Boolean
}
