package com.seldezo.core

/**
 * The tabs of the talk screen, in their on-screen order.
 */
enum class TalkTab {
    TALK,
    HISTORY,
    USERS;

    companion object {
        @JvmStatic
        fun toIndex(tab: TalkTab?): Int = tab?.ordinal ?: -1

        /** The tab at [index], or null when there is none. */
        @JvmStatic
        fun fromIndex(index: Int): TalkTab? = values().getOrNull(index)
    }
}
