package com.seldezo.core

/**
 * The tabs of the talk screen, in their on-screen order (the flipper's children, as [ScreenTab]).
 */
enum class TalkTab {
    TALK,
    USERS,
    HISTORY;

    companion object {
        @JvmStatic
        fun toIndex(tab: TalkTab?): Int = tab?.ordinal ?: -1

        /** The tab at [index], or null when there is none. */
        @JvmStatic
        fun fromIndex(index: Int): TalkTab? = values().getOrNull(index)

        /** The same tab as a [ScreenTab]; no tab (null) is TALK, as [ScreenTab.fromTabIndex] reads -1. */
        @JvmStatic
        fun toScreenTab(tab: TalkTab?): ScreenTab = ScreenTab.fromTabIndex(toIndex(tab))
    }
}
