/*
 * Provides a three-way int comparison and a shared Compare instance built on it.
 */
package com.seldezo.util

import kotlin.jvm.JvmStatic

class IntComparators {
    companion object {
        /**
         * Values that are not Numbers compare as 0, and Numbers are truncated by toInt, so 2.9 and
         * 2 compare equal.
         */
        private val comparator = Compare { left, right ->
            compare((left as? Number)?.toInt() ?: 0,
                (right as? Number)?.toInt() ?: 0)
        }

        @JvmStatic
        val defaultComparator: Compare
            get() = comparator

        @JvmStatic fun compare(left: Int, right: Int): Int {
            if (left < right) return -1
            if (left > right) return 1
            return 0
        }
    }
}
