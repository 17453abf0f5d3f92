/*
 * Call-related history row whose type is set by the caller and also serves as its flags. The main
 * constructor picks the author from the type and direction, then fills the name, channel flag,
 * subtitle and callId from the contact and caller. The short constructor makes an incoming type
 * 524288 row stamped with the current synced time.
 */
package com.seldezo.client.history

import com.seldezo.client.contacts.ContactAuthor
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import com.seldezo.util.TimeUtils

class MessageHistoryItem2 : BaseHistoryItem {

    var userName: String? = null

    /** When the dispatch call of a merged call row ended, 0 while unknown. */
    var endTimestamp: Long = 0L

    override val type: Int

    /** A call row's flags are its type: the history row reads an ended call (524288) from them. */
    override fun getFlags(): Int = type

    constructor(isIncoming: Boolean, type: Int, timestamp: Long, historyId: String) : super(timestamp, isIncoming, historyId) {
        this.type = type
        setTimestamp(timestamp)
    }

    constructor(
        type: Int,
        contact: Contact,
        caller: String,
        callerDisplayName: String?,
        dispatcher: ChannelUser?,
        incoming: Boolean,
        callId: Long,
        timestamp: Long,
        historyId: String,
    ) : this(incoming, type, timestamp, historyId) {
        if (incoming) {
            // Only incoming rows get an author here: 131072 from the caller, and 1048576 and
            // 2097152 from the dispatcher, which becomes null unless it is a ContactAuthor.
            when (type) {
                131072 -> {
                    setAuthor(ContactAuthor.create(caller, callerDisplayName))
                }
                1048576 -> {
                    setAuthor(dispatcher as? ContactAuthor)
                }
                2097152 -> {
                    setAuthor(dispatcher as? ContactAuthor)
                }
            }
        }

        // These types take the caller as author in either direction; an outgoing 131072 row keeps
        // none.
        if (type == 65536 || type == 262144 || type == 524288) {
            setAuthor(ContactAuthor.create(caller, callerDisplayName))
        }

        setState(STATE_DONE)
        userName = caller
        setName(contact.getName())
        setChannel(contact.isChannel())
        setSubtitle(callerDisplayName)
        this.callId = callId
    }

    constructor(contact: Contact, caller: String, callerDisplayName: String?, dispatcher: ChannelUser?, callId: Long, historyId: String)
        : this(524288, contact, caller, callerDisplayName, dispatcher, true, callId, TimeUtils.getSyncedTime(), historyId)

}
