/*
 * Queries whether history holds items past a given age, and whether cleanup is on.
 */
package com.seldezo.client.history

interface RetentionPolicy {
    fun hasItemsOlderThan(ageInHours: Int): Boolean

    val isCleanupEnabled: Boolean
}
