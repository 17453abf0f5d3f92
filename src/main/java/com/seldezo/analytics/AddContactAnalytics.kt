package com.seldezo.analytics

/** Where a contact was added from, as the add-contact calls report it. */
object AddContactAnalytics {
    enum class Source(val value: String) {
        CHANNEL("channel"),
        SEARCH_USER("search_user"),
        SEARCH_CHANNEL("search_channel"),
    }
}
