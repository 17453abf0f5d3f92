package com.seldezo.config

/**
 * Told when the value of a config entry it observes changes.
 */
fun interface ConfigEntryObserver {
    fun onConfigEntryChanged(changedEntry: ConfigEntry<*>)
}
