package com.seldezo.core

/**
 * The screen to show a contact on.
 */
enum class OpenScreen {
    TalkScreen,
    HistoryScreen,
    TextingScreen
}
