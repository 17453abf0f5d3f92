/*
 * Event carrying the renamed Adhoc, always as a non-null value.
 */
package com.seldezo.events

import com.seldezo.contacts.Adhoc

interface AdhocRenamedEvent : Event {
    val adhoc: Adhoc

}
