package com.seldezo.analytics

/** A named event for a single user action. */
class SimpleEvent(name: String) : AnalyticsEventBase<SimpleEvent>(name)
