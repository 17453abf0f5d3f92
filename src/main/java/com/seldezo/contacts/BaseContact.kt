package com.seldezo.contacts

import org.json.JSONObject

/**
 * contact is read-only here and made mutable by Recent; toJson may return null.
 */
interface BaseContact {
    val contact: Contact?
    open fun timestamp(): Long
    open fun isUsable(): Boolean
    open fun toJson(): JSONObject?
}
