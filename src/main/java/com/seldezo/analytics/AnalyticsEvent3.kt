package com.seldezo.analytics

/** A plain named event. */
class AnalyticsEvent3(name: String) : AnalyticsEventBase<AnalyticsEvent3>(name) {
    companion object {
        /** Flags of a new event: none. */
        const val defaultFlags = 0
    }
}
