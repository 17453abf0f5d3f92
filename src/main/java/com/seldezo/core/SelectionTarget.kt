package com.seldezo.core

/**
 * Where a picked contact is opened.
 */
enum class SelectionTarget {
    TalkScreen
}
