package com.seldezo.config

/**
 * A default config value. A Boolean default also tells whether its feature is on by default.
 */
open class ConfigValue(private val value: Any?) {
    fun getValue(): Any? = value
    fun getDefaultValue(): Any? = value
    open val isEnabled: Boolean get() = value == true
}
