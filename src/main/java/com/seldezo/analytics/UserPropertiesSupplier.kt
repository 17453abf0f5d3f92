package com.seldezo.analytics

/** Supplies user properties for analytics; values may be AnalyticsProperty to limit where they go. */
interface UserPropertiesSupplier {
    fun getProperties(): Map<String, Any>
}
