package com.seldezo.plugins

import com.seldezo.contacts.Contact
import io.reactivex.rxjava3.core.Observable

/**
 * Every member has a default: disabled, with observables that complete without emitting.
 */
interface PlugInContactsList {
    fun isEnabled(): Boolean = false

    fun observeContacts(): Observable<out Any> = Observable.empty()

    fun observeGroups(): Observable<out Any> = Observable.empty()

    fun observeStatus(): Observable<out Any> = Observable.empty()

    /** The contacts the plug-in adds to the lists; a plug-in that lists none adds none. */
    fun getContacts(): List<Contact> = emptyList()
}
