package com.seldezo.client.core.events

/**
 * A batch of contact list changes that are delivered together: it starts from one change and
 * takes in every later one until it is delivered. Built directly, it is a change of the own
 * connection state (signed in or not).
 */
open class ConnectionStateEvent(sorted: Boolean, filtered: Boolean, fullReload: Boolean, val isSignedIn: Boolean) :
    ContactListChangedEvent(sorted, filtered, fullReload, 0) {

    constructor(first: com.seldezo.events.ContactListChangedEvent) :
        this(first.isSorted, first.isFiltered, first.isFullReload, false) {
        merge(first)
    }

    /** Takes another change into this batch: the flags add up and the changed contacts join. */
    fun merge(other: com.seldezo.events.ContactListChangedEvent) {
        sortedFlag = sortedFlag || other.isSorted
        filteredFlag = filteredFlag || other.isFiltered
        fullReloadFlag = fullReloadFlag || other.isFullReload
        other.contacts?.forEach { addContact(it) }
        if (other.user != null) {
            user = other.user
        }
    }
}
