/*
 * Declares the settings store of one account: values read and written by string key with a
 * caller-given default, and per-contact state such as mute, gain, volume, favorites and
 * subscribers. It also holds channel info, message markers, and JSON loading, merging and export.
 * Its one default body, keepUnsent, reads its flag through getBoolean, so an unset key counts as
 * on.
 */
package com.seldezo.accounts

import com.seldezo.config.LoginServersConfig
import com.seldezo.contacts.ContactList
import com.seldezo.emergency.Emergency

import org.json.JSONArray
import org.json.JSONObject

interface AccountSettings : LoginServersConfig {

    fun isEnabled(): Boolean

    /** Messages that could not be sent are kept to be sent later. */
    fun keepUnsent(): Boolean = getBoolean("keepUnsent", true)

    val jsonRoot: JSONObject?

    val isDirty: Boolean

    val isLoaded: Boolean

    fun hasFilterValue(): Boolean

    fun setSearch(search: String?)

    val isEmpty: Boolean

    val size: Int

    /**
     * Takes an enabled and a disabled feature mask, the same pair of Long values that
     * setChannelInfo records for a channel.
     */
    fun hasFeatures(
        enabled: Long,
        disabled: Long
    ): Boolean

    fun setFeatures(features: Long)

    fun setContactList(cl: ContactList)

    fun setListSize(size: Int)

    fun setMuted(
        name: String?,
        type: Int,
        mute: Boolean
    )

    fun isMuted(name: String?): Boolean

    val channelIds: List<String>?

    fun getGain(
        name: String?,
        defaultGain: Int
    ): Int

    fun isFavorite(name: String?): Boolean

    fun removeConfigValue(key: String?)

    fun setGain(
        name: String?,
        gain: Int
    )

    val defaultContact: String?

    fun markMessage(
        contactName: String?,
        contactChannel: Boolean,
        messageTs: Long,
        messageType: Int
    )

    /**
     * Takes the same four values as markMessage, and Account.recordMessage has this shape too, so
     * a marker is told apart by contact name, channel flag, timestamp and message type.
     */
    fun hasMessageMarker(
        contactName: String?,
        contactChannel: Boolean,
        messageTs: Long,
        messageType: Int
    ): Boolean

    fun removeChannel(id: String?)

    fun resetSettings()

    fun clearAll()

    /** How many offline message markers are stored. */
    fun getOfflineMessageCount(): Int

    /**
     * Account reads through these typed getters with its own defaults, for example
     * getBoolean("picturesEnabled", true) and getLong("messageTimeout", DEFAULT_TIMEOUT), so a
     * different default has to be chosen at the caller.
     */
    fun getInt(
        key: String,
        defaultValue: Int
    ): Int

    fun setInt(
        key: String,
        value: Int
    )

    fun getLong(
        key: String,
        defaultValue: Long
    ): Long

    fun setLong(
        key: String,
        value: Long
    )

    fun getString(key: String, defaultValue: String?): String?

    fun setString(
        key: String,
        value: String?
    )

    fun flush()

    fun setChannelInfo(
        name: String,
        type: Int,
        images: Int,
        features: Long,
        disabledFeatures: Long
    )

    fun setConnected(
        channel: String,
        connected: Boolean
    )

    fun setVolume(
        contact: String?,
        volume: Int
    )

    fun getBoolean(
        key: String,
        defaultValue: Boolean
    ): Boolean

    /**
     * removeKey and removeConfigValue are separate members; removeConfigValue accepts a null key,
     * while this one does not.
     */
    fun removeKey(key: String)

    fun setBoolean(
        key: String,
        value: Boolean
    )

    fun getJsonArray(key: String): JSONArray?

    fun setJsonArray(
        key: String,
        value: JSONArray?
    )

    fun getSubscribers(id: String): List<String>?

    fun setSubscribers(
        id: String,
        subscribers: List<String>
    )

    fun removeFavorite(id: String?)

    fun applyContactList(
        cl: ContactList,
        connectByDefault: Boolean,
        emergency: Emergency
    )

    fun saveContactList(cl: ContactList)

    fun removeContactList(cl: ContactList)

    val isDefault: Boolean

    fun hasSettings(): Boolean

    val recentChannelSearches: List<String>?

    var widgets: JSONObject?

    fun loadJson(json: JSONObject)

    fun mergeJson(json: JSONObject)

    fun toJson(): JSONObject?
}
