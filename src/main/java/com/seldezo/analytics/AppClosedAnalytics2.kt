package com.seldezo.analytics

import com.seldezo.lifecycle.ForegroundActivityTracker
import com.seldezo.lifecycle.ForegroundBackgroundHandler
import com.seldezo.lifecycle.ForegroundState
import javax.inject.Inject
import javax.inject.Provider

/**
 * After start, tracks "app_closed" each time the app leaves the foreground and "app_opened" when it
 * comes back. Both providers are read only on start and on the first change.
 */
class AppClosedAnalytics2 @Inject constructor(
    private val analyticsProvider: Provider<AnalyticsController>,
    private val foregroundActivityTrackerProvider: Provider<ForegroundActivityTracker>,
) : AppClosedAnalytics, ForegroundBackgroundHandler {
    private var started = false
    private var lastForeground: Boolean? = null

    @Synchronized
    override fun start() {
        if (started) return
        started = true
        val tracker = foregroundActivityTrackerProvider.get()
        lastForeground = tracker.isInForeground
        tracker.addHandler(this)
    }

    override fun onLifecycleChanged(state: ForegroundState) {
        val foreground = state == ForegroundState.Foreground
        synchronized(this) {
            if (lastForeground == foreground) return
            lastForeground = foreground
        }
        analyticsProvider.get().track(AnalyticsEvent3(if (foreground) "app_opened" else "app_closed").add("state", state.toString()))
    }
}
