package com.seldezo.analytics

/** An event built by the analytics controller itself. */
class CustomAnalyticsEvent(name: String) : AnalyticsEventBase<CustomAnalyticsEvent>(name)
