package com.seldezo.client.core.analytics

import com.seldezo.analytics.AnalyticsEventBase
import com.seldezo.analytics.AnalyticsSource
import com.seldezo.analytics.PhotoSource

/** A profile photo was added; replaced tells whether it took the place of an earlier one. */
class ProfilePhotoAddedEvent(photoSource: PhotoSource?, replaced: Boolean, source: AnalyticsSource) :
    AnalyticsEventBase<ProfilePhotoAddedEvent>("profile_photo_added") {
    init {
        add("photo", photoSource?.value)
        add("replaced", if (replaced) 1 else 0)
        add("source", source.value)
    }
}
