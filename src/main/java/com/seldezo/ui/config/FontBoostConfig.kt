/*
 * Keeps a font boost setting whose value comes from the server when the attached Config holds a
 * server value for its key, and otherwise from local storage. onConfigChanged must run first to
 * attach a Config; until then config is null, isServerManaged is false and only the local value is
 * seen.
 */
package com.seldezo.ui.config

import com.seldezo.config.Config
import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryBase
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.config.ConfigSource
import javax.inject.Inject

class FontBoostConfig @Inject constructor() : ConfigEntryBase<Int>(), ConfigEntryObserver {

    private val BOOST_KEY = "fontBoost"

    override val name: String
        get() = BOOST_KEY

    override fun defaultValue(): Int = DEFAULT_FLAG

    override fun localValue(): Int = storage()?.getInt(name, defaultValue()) ?: defaultValue()

    override fun serverValue(): Int = config?.configBase()?.getInt(name, defaultValue(), ConfigSource.SERVER) ?: defaultValue()

    override fun isServerManaged(): Boolean {
        return config?.hasServerValue(name) ?: false
    }

    override var value: Int
        get() = if (isServerManaged()) serverValue() else localValue()

        set(value) {
        saveBoost(value)
    }

    override fun asConfigEntry(): ConfigEntry<*> = this

    private var config: Config? = null
    /**
     * Registers this entry for later changes. When a server value already applies, it notifies
     * observers at once, since the effective value may have switched source.
     */
    override fun onConfigChanged(config: Config) {
        this.config = config
        config.configBase().addObserver(this, this)
        if (isServerManaged()) {
            onConfigEntryChanged(this)
        }
    }

    override fun onConfigEntryChanged(changedEntry: ConfigEntry<*>) {
        notifyChanged()
    }

    override fun clearObservers() = Unit

    fun saveBoost(newBoost: Int) {
        // Compares with the local value, not the effective one. While the entry is server-managed,
        // a new boost is still stored locally, but value keeps returning the server's number.
        if (localValue() != newBoost) {
            storage()?.putInt(name, newBoost)
            notifyChanged()
        }
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}
