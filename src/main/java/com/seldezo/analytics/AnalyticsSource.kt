package com.seldezo.analytics

/** Where a profile change was made. */
enum class AnalyticsSource(val value: String) {
    FROM_PROFILE("profile"),
    FROM_SIGN_ON_LINK("sign_on_link"),
}
