package com.seldezo.analytics

/**
 * The event that every named event class builds on. The builder calls (withProperty, add, put,
 * addParam, addProperty, addFlag) change the event in place and return it as its own type.
 */
abstract class AnalyticsEventBase<T : AnalyticsEventBase<T>>(val name: String) : AnalyticsEvent {
    private val properties = LinkedHashMap<String, Any>()
    private var flags = AnalyticsEvent3.defaultFlags

    @Suppress("UNCHECKED_CAST")
    private fun self(): T = this as T

    override fun withProperty(key: String, property: Any?): T {
        synchronized(properties) {
            if (property == null) properties.remove(key) else properties[key] = property
        }
        return self()
    }

    fun add(key: String, value: Any?): T = withProperty(key, value)

    fun put(key: String, value: Any?): T = withProperty(key, value)

    fun addParam(key: String, value: Any?): T = withProperty(key, value)

    fun addProperty(key: String, value: Any?): T = withProperty(key, value)

    fun addFlag(flag: Int): T {
        flags = flags or flag
        return self()
    }

    override fun isValid(): Boolean = name.isNotBlank()

    override fun hasFlag(flag: Int): Boolean = (flags and flag) == flag

    override fun getFlags(): Int = flags

    override fun getFlagName(flag: Int): String? = when (flag) {
        FLAG_ACCOUNT -> "account"
        FLAG_WORK -> "work"
        else -> null
    }

    override fun describeFlags(flags: Int): String {
        val names = ArrayList<String>()
        var bit = 1
        while (bit != 0 && bit <= flags) {
            if (flags and bit != 0) names.add(getFlagName(bit) ?: bit.toString())
            bit = bit shl 1
        }
        return names.joinToString(",")
    }

    override fun getPropertiesFor(requiredFlags: Int): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        synchronized(properties) {
            for ((key, value) in properties) {
                if (value is AnalyticsProperty) {
                    if ((value.flags and requiredFlags) == value.flags) result[key] = value.value
                } else {
                    result[key] = value
                }
            }
        }
        return result
    }

    override fun getProperties(): Map<String, Any> {
        val result = LinkedHashMap<String, Any>()
        synchronized(properties) {
            for ((key, value) in properties) {
                result[key] = if (value is AnalyticsProperty) value.value else value
            }
        }
        return result
    }

    override fun hasProperty(key: String): Boolean = synchronized(properties) { properties.containsKey(key) }

    override fun toString(): String {
        val flagText = if (flags != 0) " [${describeFlags(flags)}]" else ""
        return "$name$flagText ${getProperties()}"
    }

    companion object {
        const val FLAG_ACCOUNT = 1
        const val FLAG_WORK = 2
    }
}
