package com.seldezo.lifecycle

/**
 * toString gives lowercase labels, so renaming a constant leaves its label unchanged.
 */
enum class ForegroundState {
    Foreground {
        override fun toString(): String {
            return "foreground"
        }
    },

    /** The app is not visible. */
    Background {
        override fun toString(): String {
            return "background"
        }
    },
    /** The app is not in the foreground, but at least one activity still exists. */
    BackgroundWithUi {
        override fun toString(): String {
            return "background with ui"
        }
    },
}
