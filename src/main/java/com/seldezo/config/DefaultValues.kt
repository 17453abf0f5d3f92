package com.seldezo.config

/**
 * The default of each config entry, by name.
 */
class DefaultValues {
    private val values = LinkedHashMap<String, ConfigValue>()

    fun put(name: String, value: Any?) {
        values[name] = ConfigValue(value)
    }

    fun get(name: String): ConfigValue? = values[name]
    fun find(name: String): ConfigValue? = values[name]
    fun getNames(): List<String> = values.keys.toList()
}
