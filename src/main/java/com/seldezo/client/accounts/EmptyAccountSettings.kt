/*
 * Implements AccountSettings as a singleton that stores nothing. Every setter, remover and loader
 * discards its input. Readers return either the caller's default or a fixed empty result: null,
 * zero, false, an empty list, or a new empty JSONObject. isEnabled is fixed at true, while
 * isEmpty, isLoaded, isDefault and hasSettings report false.
 */
package com.seldezo.client.accounts

import com.seldezo.accounts.AccountSettings
import com.seldezo.contacts.ContactList
import com.seldezo.core.ServerAddress
import com.seldezo.emergency.Emergency
import org.json.JSONArray
import org.json.JSONObject

/**
 * Default implementation for account settings.
 */
object EmptyAccountSettings : AccountSettings
{
	override val jsonRoot: JSONObject? = null

	override val isEmpty: Boolean
		get() = false

	// Returns defValue unchanged, for example getInt("x", 5) gives 5; getString, getLong and
	// getBoolean work the same way.
	override fun getInt(key: String, defValue: Int): Int
	{
		return defValue
	}

	override fun setInt(key: String, value: Int)
	{
	}

	override fun getString(key: String, defValue: String?): String?
	{
		return defValue
	}

	override fun setString(key: String, value: String?)
	{
	}

	override fun getLong(key: String, defValue: Long): Long
	{
		return defValue
	}

	override fun setLong(key: String, value: Long)
	{
	}

	override fun getJsonArray(key: String): JSONArray?
	{
		return null
	}

	override fun setJsonArray(key: String, value: JSONArray?)
	{
	}

	// Reports enabled even though nothing is stored.
	override fun isEnabled(): Boolean
	{
		return true
	}

	override fun isMuted(name: String?): Boolean
	{
		return false
	}

	// Discards the mute state, so isMuted keeps returning false for the same name.
	override fun setMuted(name: String?, type: Int, mute: Boolean)
	{
	}

	override val size: Int
		get() = 0

	override fun setSearch(search: String?)
	{
	}

	override val defaultContact: String?
		get() = null

	fun setUserId(id: String?)
	{
	}

	override val isLoaded: Boolean
		get() = false

	// The jsonRoot property already generates a JVM method named getJsonRoot, so this function is
	// given another JVM name to avoid a signature clash; it returns the same null.
	@JvmName("jsonRootValue")
	fun getJsonRoot(): JSONObject?
	{
		return jsonRoot
	}

	override fun removeKey(key: String)
	{
	}

	override fun setContactList(cl: ContactList)
	{
	}

	override fun resetSettings()
	{
	}

	override fun clearAll()
	{
	}

	override fun getOfflineMessageCount(): Int = 0

	override fun isFavorite(name: String?): Boolean
	{
		return false
	}

	fun addFavorite(name: String, type: Int)
	{
	}

	override fun removeFavorite(name: String?)
	{
	}

	override fun removeChannel(id: String?)
	{
	}

	override fun setChannelInfo(name: String, type: Int, images: Int, features: Long, disabledFeatures: Long)
	{
	}

	// Always empty, so loops over the channel ids do nothing.
	override val channelIds: List<String>
		get() = emptyList()

	override fun getSubscribers(id: String): List<String>?
	{
		return null
	}

	override fun setSubscribers(id: String, subscribers: List<String>)
	{
	}

	override fun setListSize(size: Int)
	{
	}

	// Always false, and markMessage stores nothing, so a message never counts as marked, even
	// right after markMessage.
	override fun hasMessageMarker(contactName: String?, contactChannel: Boolean, messageTs: Long, messageType: Int): Boolean
	{
		return false
	}

	override fun markMessage(contactName: String?, contactChannel: Boolean, messageTs: Long, messageType: Int)
	{
	}

	override fun setGain(name: String?, gain: Int)
	{
	}

	override fun getGain(name: String?, defaultGain: Int): Int
	{
		return 0
	}

	override fun hasSettings(): Boolean
	{
		return false
	}

	override val isDefault: Boolean
		get() = false

	// Setting discards the value, as for the other setters here.
	override var addresses: Array<ServerAddress>?
		get() = null
		set(value) {}

	override fun applyContactList(cl: ContactList, connectByDefault: Boolean, emergency: Emergency)
	{
	}

	override fun setFeatures(features: Long)
	{
	}

	override fun hasFeatures(enabled: Long, disabled: Long): Boolean
	{
		return false
	}

	// Reads are always null, and assignments are dropped.
	override var server: String?
		get() = null
		set(value) {}

	override fun setConnected(channel: String, connected: Boolean)
	{
	}

	override val isDirty: Boolean
		get() = false

	override fun setBoolean(key: String, value: Boolean)
	{
	}

	override fun flush()
	{
	}

	override fun loadJson(json: JSONObject)
	{
	}

	override fun mergeJson(json: JSONObject)
	{
	}

	// Returns a new empty JSONObject on each call, so changes a caller makes to it are not kept.
	override fun toJson(): JSONObject
	{
		return JSONObject()
	}

	override fun getBoolean(key: String, defValue: Boolean): Boolean
	{
		return defValue
	}

	override fun saveContactList(cl: ContactList)
	{
	}

	override fun removeContactList(cl: ContactList)
	{
	}

	override fun hasFilterValue(): Boolean = false
	override fun removeConfigValue(key: String?) {}
	override fun setVolume(contact: String?, volume: Int) {}
	override val recentChannelSearches: List<String>? get() = null
	// Like server, reads give null and assignments are dropped.
	override var widgets: JSONObject?
		get() = null
		set(value) {}
}
