/*
 * Turns a JSON object string into a map of its top-level keys, leaving nested objects and arrays
 * as org.json values.
 */
package com.seldezo.util

import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject

object JsonMapParser {
    /**
     * Converts JSON string to a map
     */
    @JvmStatic fun parseJsonToMap(data: String?): Map<String, Any?> {
        val result = HashMap<String, Any>()
        val root: JSONObject
        try {
            // Null input parses as an empty object. Malformed text or a non-object root returns an
            // empty map.
            root = JSONObject(data ?: "{}")
        } catch (_: JSONException) {
            return result
        }
        val keys = root.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val obj = root.opt(key)
            // JSON nulls arrive as JSONObject.NULL rather than null, so they are kept.
            if (obj != null)
                result[key] = obj
        }
        return result
    }
}
