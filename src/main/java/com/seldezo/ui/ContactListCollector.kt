/*
 * Rebuilds the contact list snapshot each time the plugin contacts flow emits, ignoring the
 * emitted value, and rebuilds the recents only when that snapshot differs.
 */
package com.seldezo.ui

import kotlinx.coroutines.flow.FlowCollector

class ContactListCollector(val model: ContactsDlgRecentsViewModel)
    : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val contactList = model.contactList()
        val newState = ContactListState(contactList.allContacts().orEmpty(), model.plugInContactsList.getContacts())
        if (model.contactViewContactListState.value != newState) {
            model.contactViewContactListState.value = newState
            model.onRecentsUpdated()
        }
        model.contactViewContactListState.value = newState
    }
}
