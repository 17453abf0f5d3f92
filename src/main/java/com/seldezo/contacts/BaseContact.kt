package com.seldezo.contacts

import org.json.JSONObject

/**
 * contact() always returns a non-null Contact, but toJson may return null.
 */
interface BaseContact {
    open fun contact(): Contact
    open fun timestamp(): Long
    open fun isUsable(): Boolean
    open fun toJson(): JSONObject?
}
