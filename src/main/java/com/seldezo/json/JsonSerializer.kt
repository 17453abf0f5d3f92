package com.seldezo.json

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * The app's JSON library, over one shared Moshi instance. Classes with a generated adapter
 * (`<Class>JsonAdapter`) use it. The JsonLibrary calls throw [JsonException] on bad input;
 * [parse] and [serialize] answer null instead.
 */
object JsonSerializer : JsonLibrary {
    private val moshi: Moshi = Moshi.Builder().build()

    private fun <T> adapter(type: Type): JsonAdapter<T> = moshi.adapter<T>(type).serializeNulls()

    override fun <T> fromJson(json: String, clazz: Class<T>): T = fromJson(json, clazz as Type)

    override fun <T> fromJson(json: String, type: Type): T {
        try {
            @Suppress("UNCHECKED_CAST")
            return adapter<T>(type).fromJson(json) as T
        } catch (e: Exception) {
            throw JsonException("Can't parse JSON as $type", e)
        }
    }

    override fun <T> toJson(t: T, clazz: Class<T>): String = toJson(t, clazz as Type)

    override fun <T> toJson(t: T, type: Type): String {
        try {
            return adapter<T>(type).toJson(t)
        } catch (e: Exception) {
            throw JsonException("Can't write $type as JSON", e)
        }
    }

    /** Parses [json]; null when it isn't valid for [clazz]. */
    @JvmStatic
    fun <T> parse(json: String?, clazz: Class<T>): T? =
        if (json == null) null else try {
            adapter<T>(clazz).fromJson(json)
        } catch (e: Exception) {
            null
        }

    /** Writes [value] as JSON; null when it can't be written. */
    @JvmStatic
    fun <T> serialize(value: T?, clazz: Class<T>): String? =
        try {
            adapter<T>(clazz).toJson(value)
        } catch (e: Exception) {
            null
        }
}
