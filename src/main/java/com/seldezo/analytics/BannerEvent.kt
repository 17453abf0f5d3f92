package com.seldezo.analytics

/** An event about a banner shown or clicked. */
class BannerEvent(name: String) : AnalyticsEventBase<BannerEvent>(name)
