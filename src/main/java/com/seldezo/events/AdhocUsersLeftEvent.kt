/*
 * Event naming users who left an Adhoc; both fields may be null.
 */
package com.seldezo.events

import com.seldezo.contacts.Adhoc

interface AdhocUsersLeftEvent : Event {
    val userNames: Array<String>?

    val adhoc: Adhoc?

}
