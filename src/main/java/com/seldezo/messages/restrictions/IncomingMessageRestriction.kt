/*
 * Rates an incoming message on four levels, ordered by declaration from ALLOWED to BLOCKED, so
 * isAtLeast and combine both compare by ordinal.
 */
package com.seldezo.messages.restrictions

import com.seldezo.messages.Message

interface IncomingMessageRestriction {
    enum class RestrictionStatus {
        ALLOWED,
        SKIP_NOTIFICATION,
        MUTED,
        BLOCKED;

        fun isAtLeast(other: RestrictionStatus): Boolean = this.ordinal >= other.ordinal

        companion object {
            // Picks the most restrictive status; ALLOWED when there are none
            fun combine(statuses: Collection<RestrictionStatus>): RestrictionStatus {
                // Example: MUTED and SKIP_NOTIFICATION give ordinals 2 and 1; the max, 2, indexes
                // values() back to MUTED.
                return RestrictionStatus.values()[statuses.map { it.ordinal }.maxOrNull() ?: ALLOWED.ordinal]
            }
        }
    }

    fun evaluate(message: Message): RestrictionStatus
}
