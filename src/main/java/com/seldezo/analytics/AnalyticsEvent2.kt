package com.seldezo.analytics

/** A named event built with add/a/put. */
class AnalyticsEvent2(name: String) : AnalyticsEventBase<AnalyticsEvent2>(name)
