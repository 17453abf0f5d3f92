package com.seldezo.analytics

/** Builders of the events of the welcome and settings screens. */
class AnalyticsEvents {
    fun welcomeScreenEvent(): AnalyticsEvent = ScreenAnalyticsEvent(AnalyticsController.SCREEN_EVENT).add("screen_name", "welcome")

    object StatusEvent {
        @JvmStatic
        fun build(): AnalyticsEvent = ScreenAnalyticsEvent(AnalyticsController.SCREEN_EVENT).add("screen_name", "settings")
    }

    companion object {
        @JvmField
        val factory = AnalyticsEvents()
    }
}
