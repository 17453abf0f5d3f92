package com.seldezo.contacts

import com.seldezo.accounts.Accounts
import com.seldezo.events.ContactListChangedEvent
import com.seldezo.events.Event
import com.seldezo.pttbus.PttBus
import dagger.Lazy
import io.reactivex.rxjava3.disposables.Disposable
import javax.inject.Inject

/**
 * Tracks the default contact of the current account: the contact of its list that the user made
 * the default. It is looked up again whenever the contact list changes.
 */
class DefaultContactTrackerImpl @Inject constructor(
    private val accounts: Lazy<Accounts>,
    private val pttBus: Lazy<PttBus>
) : DefaultContactTracker {
    private var subscription: Disposable? = null
    private var contact: Contact? = null
    private var known = false

    override val currentContact: Contact?
        @Synchronized get() {
            if (!known) {
                // The account's settings keep the default contact's key (Contact.isDefault asks this tracker).
                contact = accounts.get().currentAccount?.let { it.contacts?.findContact(it.settings?.defaultContact) }
                known = true
            }
            return contact
        }

    override fun hasContact(): Boolean = currentContact != null

    /** A locked (managed) account can't change its default contact. */
    override fun isLocked(): Boolean = accounts.get().currentAccount?.isLocked == true

    @Synchronized
    override fun start() {
        if (subscription == null) {
            subscription = pttBus.get().subscribe { onEvent(it) }
        }
    }

    @Synchronized
    override fun reset() {
        contact = null
        known = false
    }

    override fun onEvent(event: Event) {
        if (event is ContactListChangedEvent) reset()
    }
}
