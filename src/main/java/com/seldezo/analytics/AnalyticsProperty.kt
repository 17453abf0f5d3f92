package com.seldezo.analytics

/**
 * A property value that only reaches requests asking for all of its flags.
 */
class AnalyticsProperty(val flags: Int, val value: String) {
    override fun toString(): String = value
}
