package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsAction
import com.seldezo.analytics.AnalyticsEventBase
import com.seldezo.analytics.AnalyticsSource

/** A profile was added or changed; peer is the profile's name. */
class ProfileAddedEvent(peer: String, source: AnalyticsSource, action: AnalyticsAction) :
    AnalyticsEventBase<ProfileAddedEvent>("profile_added") {
    init {
        add("has_name", if (peer.isNotBlank()) 1 else 0)
        add("source", source.value)
        add("action", action.value)
    }
}
