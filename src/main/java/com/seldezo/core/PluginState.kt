package com.seldezo.core

/**
 * States a plug-in reports; lockedOut keeps the user out of the app (for example an unfinished second sign-in step).
 */
enum class PluginState {
    lockedOut
}
