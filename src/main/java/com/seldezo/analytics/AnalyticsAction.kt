package com.seldezo.analytics

/** What a profile event did. */
enum class AnalyticsAction(val value: String) {
    ADD("add"),
    UPDATE("update"),
    DELETE("delete"),
}
