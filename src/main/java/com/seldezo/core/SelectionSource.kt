package com.seldezo.core

/**
 * Where the user picked a contact on the talk screen.
 */
enum class SelectionSource {
    None,
    ChannelUserList,
    History
}
