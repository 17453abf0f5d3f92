package com.seldezo.contacts

import com.seldezo.analytics.ContactEvents
import org.json.JSONObject

/**
 * Manages ad hoc group channels.
 *
 * @see Adhoc
 */
interface Adhocs {
    fun renameAdhoc(adhoc: Adhoc?, name: String?)
    fun updateFromServer(adhoc: Adhoc?, json: JSONObject?)
    /**
     * Results come through nullable callbacks: leaveAdhoc and addUsers report a Boolean, and createAdhoc
     * reports the new Adhoc or null.
     */
    fun leaveAdhoc(events: ((Boolean) -> Unit)?, adhoc: Adhoc?, source: ContactEvents.AddSource?)
    fun addUsers(events: ((Boolean) -> Unit)?, adhoc: Adhoc?, usernames: Array<String?>?)
    fun createAdhoc(events: ((Adhoc?) -> Unit)?, usernames: Array<String?>?, name: String?, source: ContactEvents.AddSource?)
}
