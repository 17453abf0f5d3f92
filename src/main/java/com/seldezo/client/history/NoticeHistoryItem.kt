/*
 * Notice row of type 32768 (1 shl 15), always created as incoming at the current synced time,
 * naming the contact and showing displayName as its subtitle.
 */
package com.seldezo.client.history

import com.seldezo.contacts.Contact
import com.seldezo.util.TimeUtils

class NoticeHistoryItem : BaseHistoryItem {

    override val type: Int = 1 shl 15

    constructor(historyId: String) : super(TimeUtils.getSyncedTime(), true, historyId)

    constructor(contact: Contact, displayName: String, historyId: String) : this(historyId) {
        setSubtitle(displayName)
        setName(contact.getName())
    }
}
