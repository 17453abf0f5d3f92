package com.seldezo.dispatch.analytics.tracker

import com.seldezo.dispatch.analytics.DispatchAnalyticsTracker

/**
 * The factory of per-channel dispatch analytics trackers, under the name the dispatch factories
 * ask for.
 */
interface DispatchAnalyticsTrackerFactory : DispatchAnalyticsTracker.Factory
