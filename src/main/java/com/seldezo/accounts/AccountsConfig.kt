package com.seldezo.accounts

import com.seldezo.config.ConfigEntry
import com.seldezo.config.ConfigEntryObserver
import com.seldezo.config.ConfigEntryRefCount
import com.seldezo.config.DefaultValues
import org.json.JSONObject

/**
 * The accounts' own settings: values the server config gives by key, their defaults, observers of
 * each key.
 */
interface AccountsConfig {
    fun <T> getValue(key: String, def: T): T

    fun hasKey(key: String): Boolean

    fun setConfigJson(configJson: JSONObject?)

    fun onConfigKeyChanged(key: String?)

    fun addObserver(entry: ConfigEntryRefCount<Any>, observer: ConfigEntryObserver)

    fun removeObserver(entry: ConfigEntryRefCount<Any>, observer: ConfigEntryObserver)

    fun clearObservers(entry: ConfigEntryRefCount<Any>)

    fun getDefaultValues(): DefaultValues
}
