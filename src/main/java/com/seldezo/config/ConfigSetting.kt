package com.seldezo.config

import com.seldezo.analytics.AnalyticsController
import com.seldezo.analytics.CustomAnalyticsEvent

/**
 * Reports changes of a user setting to analytics. Observe [entry] with it: each change tracks a
 * "Setting Changed" event with the entry's name and its new value, written by the value formatter
 * when one is set.
 */
class ConfigSetting<T>(
    private val analytics: AnalyticsController,
    private val entry: ConfigEntry<T>,
) : ConfigEntryObserver {
    private var formatter: ((T) -> String?)? = null

    /** Writes values with [format] in the events. */
    fun withValueFormatter(format: (T) -> String?): ConfigSetting<T> {
        formatter = format
        return this
    }

    override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
        val value = entry.value
        val text = formatter?.invoke(value) ?: value?.toString()
        analytics.track(
            CustomAnalyticsEvent("Setting Changed")
                .withProperty("setting", entry.name)
                .withProperty("value", text)
        )
    }
}
