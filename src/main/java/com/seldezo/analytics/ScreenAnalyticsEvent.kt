package com.seldezo.analytics

/** An event about a screen shown. */
class ScreenAnalyticsEvent(name: String) : AnalyticsEventBase<ScreenAnalyticsEvent>(name)
