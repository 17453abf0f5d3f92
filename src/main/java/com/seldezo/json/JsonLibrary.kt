/*
 * Abstracts a JSON library behind string conversions by class or Type, with default byte helpers
 * layered on top.
 */
package com.seldezo.json

import com.seldezo.util.TextUtils2
import java.lang.reflect.Type

interface JsonLibrary {
    /**
     * Decodes through TextUtils2; a null decode result is parsed as empty text.
     */
    fun <T> fromBytes(rawData: Array<ByteArray?>?, clazz: Class<T>): T {
        val data = TextUtils2.bytesToString(rawData)
        return fromJson(data ?: "", clazz)
    }

    fun <T> fromJson(json: String, clazz: Class<T>): T

    fun <T> fromJson(json: String, type: Type): T

    fun <T> toBytes(t: T, clazz: Class<T>): ByteArray {
        val json = toJson(t, clazz)
        return TextUtils2.stringToBytes(json)
    }

    fun <T> toJson(t: T, clazz: Class<T>): String

    fun <T> toJson(t: T, type: Type): String
}
