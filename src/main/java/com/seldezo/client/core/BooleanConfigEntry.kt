/*
 * Boolean config entry that reads each value from a chosen source of the base config, falling back
 * to a default looked up by name. A cached exported value, when present, wins over the server and
 * combined reads but not over the local saved value, and writes always go to local config.
 */
package com.seldezo.client.core

import com.seldezo.config.Config
import com.seldezo.config.ConfigSource
import com.seldezo.config.DefaultValues
import com.seldezo.flags.ExportedValue

internal class BooleanConfigEntry(
    config: Config,
    name: String,
    private val defaultValues: DefaultValues,
    exportedValue: ExportedValue<Boolean>? = null
) : AbstractConfigEntry<Boolean>(config, name, exportedValue) {

    fun setLocalValue(value: Boolean) {
        config.set(name, value)
    }

    override val defaultValue: Boolean
        get() {
            // A missing default, or one whose value is not a Boolean, gives false.
            return (defaultValues.get(name)?.getValue() as? Boolean) ?: false
        }

    // The locally saved value.
    override val savedValue: Boolean
        get() {
            return config.getBase().getBoolean(name, defaultValue, ConfigSource.LOCAL)
        }

    // The server's value.
    override val originalValue: Boolean
        get() {
            return exportedValue?.cachedValue ?: config.getBase().getBoolean(name, defaultValue, ConfigSource.SERVER)
        }

    /**
     * Writes go only to local config, so a cached exported value still hides them from reads.
     */
    override var value: Boolean
        get() {
            return exportedValue?.cachedValue ?: config.getBase().getBoolean(name, defaultValue, ConfigSource.ANY)
        }
        set(value) {
            setLocalValue(value)
        }
}
