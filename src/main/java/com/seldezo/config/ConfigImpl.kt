package com.seldezo.config

import com.seldezo.core.Logger
import com.seldezo.core.ServerAddress
import com.seldezo.flags.ExternalConfigSetup
import com.seldezo.platform.DefaultConfigValues
import com.seldezo.util.ThemeMode
import org.json.JSONArray
import org.json.JSONObject
import java.util.Optional
import javax.inject.Inject
import kotlin.reflect.KProperty

/**
 * The app's config: values loaded from the saved JSON and from the server's config, read and
 * written by name through [ConfigBase]. Every entry property is an entry stored under the
 * property's own name. The theme, font size and orientation entries keep their own storage and
 * are told when the config changes.
 */
class ConfigImpl @Inject constructor(
    lightTheme: ConfigEntryDecentralized<ThemeMode>,
    fontBoost: ConfigEntryDecentralized<Int>,
    fixedOrientation: ConfigEntryDecentralized<Int>,
    externalConfigSetup: Optional<ExternalConfigSetup>,
    private val logger: Logger
) : Config {
    private val base = ConfigBase()
    private val decentralized = listOf(lightTheme, fontBoost, fixedOrientation)
    private var events: ConfigEvents? = null

    /** A config value stored in [base] under [name]. */
    private inner class NamedEntry<T>(override val name: String, private val fallback: T? = null) : ConfigEntry<T> {
        @Suppress("UNCHECKED_CAST")
        private fun read(source: ConfigSource): T = convert(base.find(name, source), fallback) as T
        override val defaultValue: T get() = read(ConfigSource.SERVER)
        override val originalValue: T get() = read(ConfigSource.SERVER)
        override val savedValue: T get() = read(ConfigSource.LOCAL)
        override var value: T
            get() = read(ConfigSource.ANY)
            set(v) = put(name, v)
        override val isServerOnly: Boolean get() = false
        override val isPersistent: Boolean get() = true
        override fun onConfigChanged(config: Config) = base.notify(name)
        override fun reset() = reset(name)
        override fun addObserver(observer: ConfigEntryObserver) = base.addObserver(this, observer)
        override fun removeObserver(observer: ConfigEntryObserver) = base.removeObserver(this, observer)
        override fun clearObservers() = base.clearObservers(this)
        override fun hasValue(): Boolean = this@ConfigImpl.hasValue(name)
        override fun isReadOnly(): Boolean = this@ConfigImpl.isReadOnly(name)
        /** An alert's switch (its row's "...AlertEnabled") is left at its default while its row's sound ("...AlertSound") is too. */
        override fun usesDefault(): Boolean =
            !hasValue() && !(name.endsWith("AlertEnabled") && this@ConfigImpl.hasValue(name.removeSuffix("Enabled") + "Sound"))
    }

    private val entries = object {
        private val made = HashMap<String, NamedEntry<*>>()

        @Suppress("UNCHECKED_CAST")
        operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): ConfigEntry<T> =
            synchronized(made) { made.getOrPut(property.name) { NamedEntry<T>(property.name) } } as ConfigEntry<T>
    }

    private val named = HashMap<String, NamedEntry<*>>()

    @Suppress("UNCHECKED_CAST")
    override fun <T> entry(name: String, default: T): ConfigEntry<T> =
        synchronized(named) { named.getOrPut(name) { NamedEntry(name, default) } } as ConfigEntry<T>

    /** A stored value in the type of the entry's default (the JSON may hold numbers and flags as text). */
    private fun convert(value: Any?, fallback: Any?): Any? = when {
        value == null || value == JSONObject.NULL -> fallback
        fallback is Boolean -> value as? Boolean ?: value.toString().toBooleanStrictOrNull() ?: fallback
        fallback is Int -> (value as? Number)?.toInt() ?: value.toString().toIntOrNull() ?: fallback
        fallback is Long -> (value as? Number)?.toLong() ?: value.toString().toLongOrNull() ?: fallback
        fallback is String -> value.toString()
        fallback is ThemeMode -> value as? ThemeMode ?: ThemeMode.values().firstOrNull { it.name.equals(value.toString(), true) || (value as? Number)?.toInt() == it.ordinal } ?: fallback
        else -> value
    }

    override fun load(json: JSONObject, events: ConfigEvents) {
        loadJson(json)
        this.events = events
    }

    override fun getDefaults(): DefaultValues = defaultValuesC ?: DefaultValues()

    override fun setString(name: String, value: String?) = put(name, value)

    private fun put(name: String, value: Any?) {
        base.set(name, value)
        events?.onChanged(this)
    }

    override fun getBase(): ConfigBase = base
    override fun hasValue(name: String): Boolean = base.has(name)
    /** A value the server sets is the server's to change. */
    override fun isReadOnly(name: String): Boolean = base.find(name, ConfigSource.SERVER) != null
    override fun reset(name: String) = put(name, null)

    override var server: String?
        get() = getString(SERVER_KEY).ifEmpty { null }
        set(value) = put(SERVER_KEY, value)

    override var addresses: Array<ServerAddress>?
        get() = base.find(ADDRESSES_KEY, ConfigSource.ANY) as? Array<ServerAddress>
        set(value) = put(ADDRESSES_KEY, value)

    override fun setLong(entryName: String, value: Long) = put(entryName, value)
    override operator fun set(entryName: String, value: String) = put(entryName, value)
    override operator fun set(entryName: String, value: Boolean) = put(entryName, value)
    override operator fun set(entryName: String, value: Int) = put(entryName, value)

    /** Replaces the local values with the saved ones in [json]. */
    override fun loadJson(json: JSONObject) {
        synchronized(base) {
            base.local.keys().asSequence().toList().forEach { base.local.remove(it) }
            json.keys().forEach { base.local.put(it, json.get(it)) }
        }
        decentralized.forEach { it.onConfigChanged(this) }
    }

    /** Takes the server's config and reports changes to [events] from now on. */
    override fun applyConfig(config: JSONObject, events: ConfigEvents) {
        this.events = events
        val logLevelBefore = base.find(LOG_LEVEL_KEY, ConfigSource.ANY)
        synchronized(base) { config.keys().forEach { base.server.put(it, config.get(it)) } }
        config.keys().forEach { base.notify(it) }
        decentralized.forEach { it.onConfigChanged(this) }
        if (base.find(LOG_LEVEL_KEY, ConfigSource.ANY) != logLevelBefore) events.onLogLevelChanged(this)
        events.onChanged(this)
        logger.logDebug("(CONFIG) Applied ${config.length()} server values")
    }

    override fun mergeJson(json: JSONObject) {
        json.keys().forEach { put(it, json.get(it)) }
    }

    override fun configBase(): ConfigBase = base
    override fun getBoolean(entryName: String): Boolean = base.getBoolean(entryName, false, ConfigSource.ANY)
    override fun getString(entryName: String): String = base.getString(entryName, "", ConfigSource.ANY).orEmpty()
    override fun getInt(entryName: String): Int = base.getInt(entryName, 0, ConfigSource.ANY)
    override fun getLong(entryName: String): Long = base.getLong(entryName, 0L, ConfigSource.ANY)
    override fun isEnabled(entryName: String): Boolean = getBoolean(entryName)
    override fun hasFlag(entryName: String): Boolean = hasValue(entryName) && getBoolean(entryName)

    /** The local values, as saved. */
    override val jsonD: JSONObject get() = synchronized(base) { JSONObject(base.local.toString()) }

    override fun getJsonArray(entryName: String): JSONArray = base.find(entryName, ConfigSource.ANY) as? JSONArray ?: JSONArray()
    override fun setJsonArray(entryName: String, value: JSONArray) = put(entryName, value)
    override fun removeEntry(entryName: String) = put(entryName, null)

    override fun findStringEntry(key: String): ConfigEntry<String?>? =
        if (base.find(key, ConfigSource.ANY) is String) NamedEntry(key) else null

    override val defaultValuesC: DefaultValues? = DefaultConfigValues.INSTANCE
    override val configBaseG2: ConfigBase? get() = base
    override val boolR2: Boolean get() = getBoolean("boolR2")
    override val stringV: String get() = getString("stringV")

    override val intEntryA: ConfigEntry<Int?> by entries
    override val stringEntryA0: ConfigEntry<String?> by entries
    override val boolEntryA1: ConfigEntry<Boolean?> by entries
    override val boolEntryA2: ConfigEntry<Boolean?> by entries
    override val boolEntryA3: ConfigEntry<Boolean?> by entries
    override val boolEntryA0: ConfigEntry<Boolean?> by entries
    override val stringEntryA1: ConfigEntry<String?> by entries
    override val boolEntryA2Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryA3Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryB0: ConfigEntry<Boolean?> by entries
    override val stringEntryB1: ConfigEntry<String?> by entries
    override val boolEntryB2: ConfigEntry<Boolean?> by entries
    override val boolEntryB3: ConfigEntry<Boolean?> by entries
    override val boolEntryB0Bis: ConfigEntry<Boolean?> by entries
    override val stringEntryB1Bis: ConfigEntry<String?> by entries
    override val intEntryB2: ConfigEntry<Int?> by entries
    override val boolEntryB3Bis: ConfigEntry<Boolean?> by entries
    override val stringEntryC0: ConfigEntry<String?> by entries
    override val boolEntryC1: ConfigEntry<Boolean?> by entries
    override val boolEntryC2: ConfigEntry<Boolean?> by entries
    override val boolEntryC3: ConfigEntry<Boolean?> by entries
    override val stringEntryC0Bis: ConfigEntry<String?> by entries
    override val boolEntryC1Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryC2Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryC3Bis: ConfigEntry<Boolean?> by entries
    override val intEntryD0: ConfigEntry<Int?> by entries
    override val intEntryD1: ConfigEntry<Int?> by entries
    override val stringEntryD2: ConfigEntry<String?> by entries
    override val boolEntryD3: ConfigEntry<Boolean?> by entries
    override val intEntryD0Bis: ConfigEntry<Int?> by entries
    override val boolEntryD1Bis: ConfigEntry<Boolean?> by entries
    override val intEntryD2Bis: ConfigEntry<Int?> by entries
    override val boolEntryD3Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryE: ConfigEntry<Boolean?> by entries
    override val stringEntryE0: ConfigEntry<String?> by entries
    override val boolEntryE1: ConfigEntry<Boolean?> by entries
    override val intEntryE2: ConfigEntry<Int?> by entries
    override val intEntryE0: ConfigEntry<Int?> by entries
    override val boolEntryE1Bis: ConfigEntry<Boolean?> by entries
    override val stringEntryE2: ConfigEntry<String?> by entries
    override val boolEntryE3: ConfigEntry<Boolean?> by entries
    override val boolEntryF: ConfigEntry<Boolean?> by entries
    override val boolEntryF0: ConfigEntry<Boolean?> by entries
    override val boolEntryF1: ConfigEntry<Boolean?> by entries
    override val intEntryF2: ConfigEntry<Int?> by entries
    override val intEntryF0: ConfigEntry<Int?> by entries
    override val stringEntryF1: ConfigEntry<String?> by entries
    override val boolEntryF2Bis: ConfigEntry<Boolean?> by entries
    override val intEntryF3: ConfigEntry<Int?> by entries
    override val stringEntryG: ConfigEntry<String?> by entries
    override val boolEntryG0: ConfigEntry<Boolean?> by entries
    override val boolEntryG1: ConfigEntry<Boolean?> by entries
    override val stringEntryG2: ConfigEntry<String?> by entries
    override val stringEntryG0: ConfigEntry<String?> by entries
    override val intEntryG1: ConfigEntry<Int?> by entries
    override val boolEntryG3: ConfigEntry<Boolean?> by entries
    override val boolEntryH: ConfigEntry<Boolean?> by entries
    override val boolEntryH0: ConfigEntry<Boolean?> by entries
    override val boolEntryH1: ConfigEntry<Boolean?> by entries
    override val boolEntryH2: ConfigEntry<Boolean?> by entries
    override val boolEntryH0Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryH1Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryH2Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryH3: ConfigEntry<Boolean?> by entries
    override val boolEntryI: ConfigEntry<Boolean?> by entries
    override val boolEntryI0: ConfigEntry<Boolean?> by entries
    override val stringEntryI1: ConfigEntry<String?> by entries
    override val stringEntryI2: ConfigEntry<String?> by entries
    override val boolEntryI0Bis: ConfigEntry<Boolean?> by entries
    override val intEntryI1: ConfigEntry<Int?> by entries
    override val boolEntryI2: ConfigEntry<Boolean?> by entries
    override val intEntryI3: ConfigEntry<Int?> by entries
    override val boolEntryJ: ConfigEntry<Boolean?> by entries
    override val boolEntryJ0: ConfigEntry<Boolean?> by entries
    override val boolEntryJ1: ConfigEntry<Boolean?> by entries
    override val intEntryJ2: ConfigEntry<Int?> by entries
    override val intEntryJ0: ConfigEntry<Int?> by entries
    override val boolEntryJ1Bis: ConfigEntry<Boolean?> by entries
    override val stringEntryJ2: ConfigEntry<String?> by entries
    override val boolEntryJ3: ConfigEntry<Boolean?> by entries
    override val boolEntryK: ConfigEntry<Boolean?> by entries
    override val boolEntryK0: ConfigEntry<Boolean?> by entries
    override val stringEntryK1: ConfigEntry<String?> by entries
    override val stringEntryK2: ConfigEntry<String?> by entries
    override val stringEntryK0: ConfigEntry<String?> by entries
    override val boolEntryK1Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryK2Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryK3: ConfigEntry<Boolean?> by entries
    override val boolEntryL: ConfigEntry<Boolean?> by entries
    override val boolEntryL0: ConfigEntry<Boolean?> by entries
    override val boolEntryL1: ConfigEntry<Boolean?> by entries
    override val boolEntryL2: ConfigEntry<Boolean?> by entries
    override val boolEntryL0Bis: ConfigEntry<Boolean?> by entries
    override val intEntryL1: ConfigEntry<Int?> by entries
    override val intEntryL2: ConfigEntry<Int?> by entries
    override val stringEntryL3: ConfigEntry<String?> by entries
    override val boolEntryM: ConfigEntry<Boolean?> by entries
    override val boolEntryM0: ConfigEntry<Boolean?> by entries
    override val boolEntryM1: ConfigEntry<Boolean?> by entries
    override val stringEntryM2: ConfigEntry<String?> by entries
    override val stringEntryM0: ConfigEntry<String?> by entries
    override val boolEntryM1Bis: ConfigEntry<Boolean?> by entries
    override val intEntryM2: ConfigEntry<Int?> by entries
    override val boolEntryM3: ConfigEntry<Boolean?> by entries
    override val intEntryN: ConfigEntry<Int?> by entries
    override val boolEntryN0: ConfigEntry<Boolean?> by entries
    override val stringEntryN1: ConfigEntry<String?> by entries
    override val boolEntryN2: ConfigEntry<Boolean?> by entries
    override val boolEntryN0Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryN1Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryN2Bis: ConfigEntry<Boolean?> by entries
    override val themeModeEntryN3: ConfigEntry<ThemeMode?> by entries
    override val boolEntryO: ConfigEntry<Boolean?> by entries
    override val boolEntryO0: ConfigEntry<Boolean?> by entries
    override val boolEntryO1: ConfigEntry<Boolean?> by entries
    override val boolEntryO2: ConfigEntry<Boolean?> by entries
    override val intEntryO0: ConfigEntry<Int?> by entries
    override val boolEntryO1Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryO2Bis: ConfigEntry<Boolean?> by entries
    override val intEntryO3: ConfigEntry<Int?> by entries
    override val stringEntryP: ConfigEntry<String?> by entries
    override val stringEntryP0: ConfigEntry<String?> by entries
    override val boolEntryP1: ConfigEntry<Boolean?> by entries
    override val boolEntryP2: ConfigEntry<Boolean?> by entries
    override val stringEntryP0Bis: ConfigEntry<String?> by entries
    override val boolEntryP1Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryP2Bis: ConfigEntry<Boolean?> by entries
    override val intEntryP3: ConfigEntry<Int?> by entries
    override val boolEntryQ: ConfigEntry<Boolean?> by entries
    override val boolEntryQ0: ConfigEntry<Boolean?> by entries
    override val stringEntryQ1: ConfigEntry<String?> by entries
    override val boolEntryQ2: ConfigEntry<Boolean?> by entries
    override val boolEntryQ0Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryQ1Bis: ConfigEntry<Boolean?> by entries
    override val intEntryQ2: ConfigEntry<Int?> by entries
    override val intEntryQ3: ConfigEntry<Int?> by entries
    override val boolEntryR: ConfigEntry<Boolean?> by entries
    override val intEntryR0: ConfigEntry<Int?> by entries
    override val stringEntryR1: ConfigEntry<String?> by entries
    override val stringEntryR2: ConfigEntry<String?> by entries
    override val stringEntryR0: ConfigEntry<String?> by entries
    override val boolEntryR1Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryR3: ConfigEntry<Boolean?> by entries
    override val intEntryS: ConfigEntry<Int?> by entries
    override val intEntryS0: ConfigEntry<Int?> by entries
    override val boolEntryS1: ConfigEntry<Boolean?> by entries
    override val boolEntryS2: ConfigEntry<Boolean?> by entries
    override val boolEntryS: ConfigEntry<Boolean?> by entries
    override val intEntryS0Bis: ConfigEntry<Int?> by entries
    override val intEntryS1: ConfigEntry<Int?> by entries
    override val boolEntryS2Bis: ConfigEntry<Boolean?> by entries
    override val stringEntryS3: ConfigEntry<String?> by entries
    override val boolEntryT: ConfigEntry<Boolean?> by entries
    override val intEntryT0: ConfigEntry<Int?> by entries
    override val stringEntryT1: ConfigEntry<String?> by entries
    override val boolEntryT2: ConfigEntry<Boolean?> by entries
    override val boolEntryT0: ConfigEntry<Boolean?> by entries
    override val intEntryT1: ConfigEntry<Int?> by entries
    override val intEntryT2: ConfigEntry<Int?> by entries
    override val boolEntryT3: ConfigEntry<Boolean?> by entries
    override val intEntryU: ConfigEntry<Int?> by entries
    override val boolEntryU0: ConfigEntry<Boolean?> by entries
    override val boolEntryU1: ConfigEntry<Boolean?> by entries
    override val boolEntryU2: ConfigEntry<Boolean?> by entries
    override val boolEntryU0Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryU1Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryU2Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryU3: ConfigEntry<Boolean?> by entries
    override val boolEntryV: ConfigEntry<Boolean?> by entries
    override val boolEntryV0: ConfigEntry<Boolean?> by entries
    override val boolEntryV1: ConfigEntry<Boolean?> by entries
    override val intEntryV2: ConfigEntry<Int?> by entries
    override val boolEntryV0Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryV1Bis: ConfigEntry<Boolean?> by entries
    override val intEntryV2Bis: ConfigEntry<Int?> by entries
    override val stringEntryV3: ConfigEntry<String?> by entries
    override val stringEntryW: ConfigEntry<String?> by entries
    override val boolEntryW0: ConfigEntry<Boolean?> by entries
    override val boolEntryW1: ConfigEntry<Boolean?> by entries
    override val intEntryW2: ConfigEntry<Int?> by entries
    override val intEntryW: ConfigEntry<Int?> by entries
    override val intEntryW0: ConfigEntry<Int?> by entries
    override val boolEntryW1Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryW2Bis: ConfigEntry<Boolean?> by entries
    override val boolEntryW3: ConfigEntry<Boolean?> by entries
    override val stringEntryX: ConfigEntry<String?> by entries
    override val boolEntryX0: ConfigEntry<Boolean?> by entries
    override val boolEntryX1: ConfigEntry<Boolean?> by entries
    override val boolEntryX2: ConfigEntry<Boolean?> by entries
    override val intEntryX: ConfigEntry<Int?> by entries
    override val intEntryX0: ConfigEntry<Int?> by entries
    override val intEntryX1: ConfigEntry<Int?> by entries
    override val intEntryX2: ConfigEntry<Int?> by entries
    override val boolEntryX3: ConfigEntry<Boolean?> by entries
    override val intEntryY: ConfigEntry<Int?> by entries
    override val intEntryY0: ConfigEntry<Int?> by entries
    override val intEntryY1: ConfigEntry<Int?> by entries
    override val boolEntryY2: ConfigEntry<Boolean?> by entries
    override val boolEntryY: ConfigEntry<Boolean?> by entries
    override val boolEntryY0: ConfigEntry<Boolean?> by entries
    override val stringEntryY1: ConfigEntry<String?> by entries
    override val intEntryY2: ConfigEntry<Int?> by entries
    override val boolEntryY3: ConfigEntry<Boolean?> by entries
    override val stringEntryZ: ConfigEntry<String?> by entries
    override val boolEntryZ0: ConfigEntry<Boolean?> by entries
    override val boolEntryZ1: ConfigEntry<Boolean?> by entries
    override val boolEntryZ2: ConfigEntry<Boolean?> by entries
    override val boolEntryZ: ConfigEntry<Boolean?> by entries
    override val boolEntryZ0Bis: ConfigEntry<Boolean?> by entries
    override val stringEntryZ1: ConfigEntry<String?> by entries
    override val boolEntryZ2Bis: ConfigEntry<Boolean?> by entries
    override val stringEntryZ3: ConfigEntry<String?> by entries

    private companion object {
        const val SERVER_KEY = "server"
        const val ADDRESSES_KEY = "addresses"
        const val LOG_LEVEL_KEY = "logLevel"
    }
}
