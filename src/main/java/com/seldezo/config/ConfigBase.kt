package com.seldezo.config

import org.json.JSONArray
import org.json.JSONObject

/**
 * The stored config values, in two layers: the ones set on the device (local) and the ones the
 * server sent. A read from [ConfigSource.ANY] prefers the local value. Observers are kept per
 * entry and told when a value under the entry's name is written.
 */
class ConfigBase {
    val local = JSONObject()
    val server = JSONObject()
    private val observers = HashMap<String, MutableList<Pair<ConfigEntry<*>, ConfigEntryObserver>>>()

    fun find(name: String, source: ConfigSource): Any? = synchronized(this) {
        when (source) {
            ConfigSource.LOCAL -> local.opt(name)
            ConfigSource.SERVER -> server.opt(name)
            ConfigSource.ANY -> local.opt(name) ?: server.opt(name)
        }
    }

    fun has(name: String): Boolean = find(name, ConfigSource.ANY) != null

    fun getBoolean(name: String, defaultValue: Boolean, source: ConfigSource): Boolean =
        when (val v = find(name, source)) { is Boolean -> v; is String -> v.toBooleanStrictOrNull() ?: defaultValue; else -> defaultValue }

    fun getInt(name: String, defaultValue: Int, source: ConfigSource): Int =
        (find(name, source) as? Number)?.toInt() ?: (find(name, source) as? String)?.toIntOrNull() ?: defaultValue

    fun getLong(name: String, defaultValue: Long, source: ConfigSource): Long =
        (find(name, source) as? Number)?.toLong() ?: (find(name, source) as? String)?.toLongOrNull() ?: defaultValue

    fun getString(name: String, defaultValue: String?, source: ConfigSource): String? =
        find(name, source)?.toString() ?: defaultValue

    fun getJsonArray(name: String, defaultValue: JSONArray?, source: ConfigSource): JSONArray? =
        when (val v = find(name, source)) { is JSONArray -> v; is String -> runCatching { JSONArray(v) }.getOrNull() ?: defaultValue; else -> defaultValue }

    /** Writes a local value (null removes it) and tells the entry's observers. */
    fun set(name: String, value: Any?) {
        synchronized(this) { if (value == null) local.remove(name) else local.put(name, value) }
        notify(name)
    }

    fun notify(name: String) {
        val list = synchronized(observers) { observers[name]?.toList() } ?: return
        list.forEach { (entry, observer) -> observer.onConfigEntryChanged(entry) }
    }

    fun addObserver(entry: ConfigEntry<*>, observer: ConfigEntryObserver) {
        synchronized(observers) {
            val list = observers.getOrPut(entry.name) { ArrayList() }
            if (list.none { it.second === observer }) list.add(entry to observer)
        }
    }

    fun removeObserver(entry: ConfigEntry<*>, observer: ConfigEntryObserver) {
        synchronized(observers) { observers[entry.name]?.removeAll { it.second === observer } }
    }

    fun clearObservers(entry: ConfigEntry<*>) {
        synchronized(observers) { observers.remove(entry.name) }
    }
}
