package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEventBase
import com.seldezo.analytics.AnalyticsSource
import com.seldezo.analytics.PhotoSource

/** A profile update: where it was made, by which session, and what happened to the photo. */
class AnalyticsEvent2(photoSource: PhotoSource?, sessionId: String?, source: AnalyticsSource) :
    AnalyticsEventBase<AnalyticsEvent2>("profile_updated") {
    init {
        add("source", source.value)
        add("session", sessionId)
        add("photo", photoSource?.value)
    }
}
