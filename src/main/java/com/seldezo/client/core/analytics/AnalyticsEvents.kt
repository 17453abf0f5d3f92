package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEvent3
import com.seldezo.core.CoreServices

/** Events of car mode, sent to the app's analytics controller. */
object AnalyticsEvents {
    @JvmStatic
    fun trackCarModeOn() = track(AnalyticsEvent3("car_mode").add("state", "on"))

    @JvmStatic
    fun trackCarModeOff() = track(AnalyticsEvent3("car_mode").add("state", "off"))

    @JvmStatic
    fun trackResume() = track(AnalyticsEvent3("car_mode").add("state", "resumed"))

    @JvmStatic
    fun trackUserLeave() = track(AnalyticsEvent3("car_mode").add("state", "left"))

    @JvmStatic
    fun trackAction(action: String) = track(AnalyticsEvent3("car_mode_action").add("action", action))

    private fun track(event: AnalyticsEvent3) {
        CoreServices.getAnalyticsController().track(event)
    }
}
