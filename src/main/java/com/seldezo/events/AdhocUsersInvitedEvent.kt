/*
 * Event naming users invited to an Adhoc; both fields may be null.
 */
package com.seldezo.events

import com.seldezo.contacts.Adhoc

interface AdhocUsersInvitedEvent : Event {
    val userNames: Array<String>?

    val adhoc: Adhoc?

}
