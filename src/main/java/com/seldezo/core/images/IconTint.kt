package com.seldezo.core.images

/**
 * Plain tints for icons.
 */
enum class IconTint {
    DEFAULT,
    BLACK,
    WHITE,
    BLUE,
    GREEN
}
