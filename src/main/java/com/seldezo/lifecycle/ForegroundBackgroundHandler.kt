package com.seldezo.lifecycle

/**
 * Told by [ForegroundActivityTracker] each time the app's foreground state really changes.
 */
interface ForegroundBackgroundHandler {
    fun onLifecycleChanged(state: ForegroundState)
}
