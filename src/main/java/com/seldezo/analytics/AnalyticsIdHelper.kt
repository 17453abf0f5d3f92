package com.seldezo.analytics

import com.seldezo.core.Customization
import com.seldezo.crypto.Crypto

/** Turns app values into analytics values: booleans into 0/1, usernames into hashed ids. */
object AnalyticsIdHelper {
    @JvmStatic
    fun booleanToInt(value: Boolean): Int = if (value) 1 else 0

    /** The customization's name as analytics reports it, or empty for the stock app. */
    @JvmStatic
    fun describeCustomization(customization: Customization?): String {
        if (customization == null) return ""
        return listOf(customization.getDisplayName(), customization.getBrandName(), customization.getCompanyName())
            .firstOrNull { !it.isNullOrEmpty() } ?: ""
    }

    /**
     * A stable id for a user that does not reveal the name: the hex hash of the lowercased
     * username and the customization it belongs to.
     */
    @JvmStatic
    fun hashUsername(username: String, customization: Customization?, crypto: Crypto): String {
        val hash = crypto.md5Hash((username.lowercase() + "\n" + describeCustomization(customization)).toByteArray(Charsets.UTF_8))
        return crypto.bytesToHex(hash)
    }
}
