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

    override fun getDefaultValue(): Boolean {
        // Falls back to false if there is no default or the default is not a Boolean.
        return (defaultValues.get(name)?.getValue() as? Boolean) ?: false
    }

    override fun getLocalValue(): Boolean {
        return config.getBase().getBoolean(name, getDefaultValue(), ConfigSource.LOCAL)
    }

    override fun getServerValue(): Boolean {
        // A cached exported value wins over the server setting.
        return exportedValue?.getCachedValue() ?: config.getBase().getBoolean(name, getDefaultValue(), ConfigSource.SERVER)
    }

    override fun getValue(): Boolean {
        // Order: cached exported value, then any config source, then the default.
        return exportedValue?.getCachedValue() ?: config.getBase().getBoolean(name, getDefaultValue(), ConfigSource.ANY)
    }

    /**
     * Writes go only to local config, so a cached exported value still hides them from getValue.
     */
    override fun setValue(value: Boolean) {
        setLocalValue(value)
    }
}
