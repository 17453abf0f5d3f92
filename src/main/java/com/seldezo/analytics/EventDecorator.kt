package com.seldezo.analytics

/** Changes an event in place before it is sent. */
interface EventDecorator {
    fun decorate(event: AnalyticsEvent)
}
