/*
 * Event carrying the Adhoc an invite concerns, never null here.
 */
package com.seldezo.events

import com.seldezo.contacts.Adhoc

interface AdhocInviteEvent : Event {
    val adhoc: Adhoc

}
