/*
 * Describes a link with display fields, an optional nested target link, and JSON reading and
 * writing.
 */
package com.seldezo.contacts

import org.json.JSONObject

interface Crosslink {
    val url: String
    val createdTime: Long
    val title: String
    val description: String
    val iconUrl: String
    val displayName: String
    val target: Crosslink?

    fun readFromJson(json: JSONObject)
    fun toJson(): JSONObject?
}
