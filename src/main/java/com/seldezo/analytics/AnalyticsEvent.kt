package com.seldezo.analytics

/**
 * An analytics event: a name with properties and flags. Flag 1 marks an event that needs a signed-in
 * account; a property may carry flags of its own (see AnalyticsProperty).
 */
interface AnalyticsEvent {
    fun isValid(): Boolean

    fun hasFlag(flag: Int): Boolean

    fun getFlags(): Int

    fun getFlagName(flag: Int): String?

    fun describeFlags(flags: Int): String

    /** Properties whose own flags are all among requiredFlags; plain values always pass. */
    fun getPropertiesFor(requiredFlags: Int): Map<String, Any>

    fun getProperties(): Map<String, Any>

    fun hasProperty(key: String): Boolean

    /** Adds the property in place (a null value removes it) and returns the event. */
    fun withProperty(key: String, property: Any?): AnalyticsEvent
}
