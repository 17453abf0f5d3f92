package com.seldezo.fuzzysearch

/** Whether a name matches a search filter, allowing small typos. */
object FuzzyMatcher {
    @JvmStatic
    fun matches(text: String?, filter: String?): Boolean =
        !text.isNullOrEmpty() && !filter.isNullOrEmpty() && matchesFuzzy(text, filter)
}
