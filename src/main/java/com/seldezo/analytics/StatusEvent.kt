package com.seldezo.analytics

/** The user changed their status. */
object StatusEvent {
    /** status: 0 offline, 1 standby, 2 available, 3 busy; solo: talking to one contact only. */
    @JvmStatic
    fun create(status: Int, solo: Boolean): AnalyticsEvent =
        AnalyticsEvent3("status_changed").add("status", describe(status)).add("solo", AnalyticsIdHelper.booleanToInt(solo))

    @JvmStatic
    fun describe(status: Int): String = when (status) {
        0 -> "offline"
        1 -> "standby"
        2 -> "available"
        3 -> "busy"
        else -> status.toString()
    }
}
