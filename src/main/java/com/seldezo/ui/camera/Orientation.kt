package com.seldezo.ui.camera

/**
 * Which of the four layouts (portrait, landscape and their reverse forms) a camera screen uses.
 */
enum class Orientation {
    PORTRAIT,
    LANDSCAPE,
    REVERSE_PORTRAIT,
    REVERSE_LANDSCAPE,
}
