/*
 * Names the three main screen tabs and converts each to and from a tab index.
 */
package com.seldezo.core

enum class ScreenTab {
    TALK,
    USERS,
    HISTORY;

    companion object {
        @JvmStatic
        fun fromTabIndex(value: Int) : ScreenTab {
            // Matches 1 to USERS and 2 to HISTORY; 0 and any other index, including -1 from a null
            // tab, give TALK.
            return when(value) {
                getTabIndex(USERS) -> USERS
                getTabIndex(HISTORY) -> HISTORY
                else -> TALK
            }
        }

        @JvmStatic
        fun getTabIndex(screenTab: ScreenTab?) : Int {
            return when(screenTab) {
                TALK -> 0
                USERS -> 1
                HISTORY -> 2
                else -> -1
            }
        }
    }
}
