package com.seldezo.ui

/**
 * Knows whether the app's UI is in the background: no activity of the app has been resumed for a
 * moment. Activities report their lifecycle here; listeners hear when the app enters or leaves
 * the background.
 */
interface BackgroundHelper {
    /** True while no activity of the app is on screen. */
    val isBackground: Boolean

    fun isInBackground(): Boolean

    /** Whether background mode is in effect: the same state, as read when a session starts. */
    fun isEnabled(): Boolean

    fun onActivityResumed()

    fun onActivityPaused()

    /** An activity of the app starts another: the pause that follows is no trip to the background. */
    fun onActivityLaunched()

    fun addListener(listener: BackgroundHelperEvents)

    fun removeListener(listener: BackgroundHelperEvents)
}
