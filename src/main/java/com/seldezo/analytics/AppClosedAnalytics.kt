package com.seldezo.analytics

/** Reports when the app goes to the background or comes back. */
interface AppClosedAnalytics {
    fun start()
}
