/*
 * Converts a channel's access level between its string key and its integer level, the two forms it
 * is read from. Levels rise from 0 for OPEN to 3 for PROTECTED_PLUS, and both lookups fall back to
 * OPEN for anything they do not recognise.
 */
package com.seldezo.contacts

/**
 * A channel's level of access.
 */
enum class ChannelAccess {
    OPEN {
        override val key: String
            get() = OPEN_KEY
        override val level: Int
            get() = 0
    },
    BROADCAST {
        override val key: String
            get() = BROADCAST_KEY
        override val level: Int
            get() = 1
    },
    PROTECTED {
        override val key: String
            get() = PROTECTED_KEY
        override val level: Int
            get() = 2
    },
    PROTECTED_PLUS {
        override val key: String
            get() = PROTECTED_PLUS_KEY
        override val level: Int
            get() = 3
    };

    abstract val key: String
    abstract val level: Int

    companion object {
        private const val OPEN_KEY = "open"
        private const val BROADCAST_KEY = "broadcast"
        private const val PROTECTED_KEY = "protected"
        private const val PROTECTED_PLUS_KEY = "protected+"

        /**
         * Matches the key exactly, so a null, unknown or differently cased key such as "Open"
         * yields OPEN instead of failing.
         */
        @JvmStatic
        fun fromKey(key: String?): ChannelAccess =
            when (key) {
                OPEN_KEY -> OPEN
                BROADCAST_KEY -> BROADCAST
                PROTECTED_KEY -> PROTECTED
                PROTECTED_PLUS_KEY -> PROTECTED_PLUS
                else -> OPEN
            }

        /**
         * Any level outside 0..3, such as -1 or 4, yields OPEN; for every entry,
         * fromLevel(entry.level) returns that same entry.
         */
        @JvmStatic
        fun fromLevel(level: Int): ChannelAccess =
            when (level) {
                0 -> OPEN
                1 -> BROADCAST
                2 -> PROTECTED
                3 -> PROTECTED_PLUS
                else -> OPEN
            }
    }
}
