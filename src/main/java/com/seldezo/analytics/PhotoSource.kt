package com.seldezo.analytics

/** Where a profile photo came from. */
enum class PhotoSource(val value: String) {
    FROM_CAMERA("camera"),
    FROM_LIBRARY("library"),
    DELETED("deleted"),
}
