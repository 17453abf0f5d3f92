/*
 * Routes every change of an observed config entry to a debounced recents refresh, whichever entry
 * changed.
 */
package com.seldezo.ui

import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver

class ConfigChangeObserver(val model: ContactsDlgRecentsViewModel)
    : ConfigEntryObserver {
    override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
        model.scheduleRefresh()
    }
}
