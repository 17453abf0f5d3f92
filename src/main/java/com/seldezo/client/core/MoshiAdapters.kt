package com.seldezo.client.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

/**
 * Adapter look-up in the shape that generated Moshi adapters use: no qualifiers, the property
 * name for error messages, and a not-null check that names the call that produced the value.
 */
object MoshiAdapters {
    @JvmStatic
    fun <T> adapter(moshi: Moshi, type: Class<T>, fieldName: String, expression: String): JsonAdapter<T> {
        val adapter: JsonAdapter<T>? = moshi.adapter(type, emptySet(), fieldName)
        return checkNotNull(adapter) { "$expression must not be null" }
    }
}
