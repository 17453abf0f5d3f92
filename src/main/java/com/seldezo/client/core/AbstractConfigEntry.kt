/*
 * Base for named config entries that read and write through a shared Config by name, with an
 * optional exported value that counts as stored data once it holds a cached value. Observers are
 * registered on the config's base object, keyed by this entry, so subclasses only add the typed
 * value getters.
 */
package com.seldezo.client.core

import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.flags.ExportedValue

internal abstract class AbstractConfigEntry<T : Any>(
    val config: Config,
    override val name: String,
    val exportedValue: ExportedValue<T>? = null
) : ConfigEntry<T> {

    // Entries stored under a name are kept in the config's storage and can be set locally unless
    // the server fixed them.
    override val isServerOnly: Boolean
        get() = isReadOnly()

    override val isPersistent: Boolean
        get() = true

    override fun onConfigChanged(config: Config) {
        // No-op by default
    }

    override fun addObserver(observer: ConfigEntryObserver) {
        config.getBase().addObserver(this as ConfigEntry<out Any>, observer)
    }

    /**
     * True when either source has something: a cached exported value is enough even if the config
     * stores nothing under name.
     */
    override fun hasValue(): Boolean {
        return exportedValue?.cachedValue != null || config.hasValue(name)
    }

    override fun isReadOnly(): Boolean {
        return config.isReadOnly(name)
    }

    override fun reset() {
        config.reset(name)
    }

    override fun removeObserver(observer: ConfigEntryObserver) {
        config.getBase().removeObserver(this as ConfigEntry<out Any>, observer)
    }

    override fun clearObservers() {
        config.getBase().clearObservers(this as ConfigEntry<out Any>)
    }
}
