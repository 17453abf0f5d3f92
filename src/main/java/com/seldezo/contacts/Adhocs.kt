package com.seldezo.contacts

import com.seldezo.analytics.ContactEvents
import org.json.JSONObject

/**
 * Manages ad hoc group channels.
 *
 * @see Adhoc
 */
interface Adhocs {
    fun rename(adhoc: Adhoc?, name: String?)
    fun applyJson(adhoc: Adhoc?, json: JSONObject?)
    /**
     * Results come through nullable callbacks: leave and addUsers report a Boolean, and create
     * reports the new Adhoc or null.
     */
    fun leave(events: ((Boolean) -> Unit)?, adhoc: Adhoc?, source: ContactEvents.AddSource?)
    fun addUsers(events: ((Boolean) -> Unit)?, adhoc: Adhoc?, usernames: Array<String?>?)
    fun create(events: ((Adhoc?) -> Unit)?, usernames: Array<String?>?, name: String?, source: ContactEvents.AddSource?)
}
