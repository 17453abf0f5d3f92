/*
 * Relays a contact list's total, alert, voice and text counts into four BehaviorSubjects that
 * start at 0, so any subscriber immediately gets a latest value. start stores the environment,
 * subscribes to bus code 142 and binds once. Each such bus event runs refreshContacts again, which
 * swaps subscriptions only when the environment's contact list instance changes. stop disposes
 * every subscription and forgets the list, but it does not push zeros, so the subjects keep their
 * last counts.
 */
package com.seldezo.client.core.notifications

import com.seldezo.contacts.ContactList
import com.seldezo.events.Event
import com.seldezo.notifications.NotificationManager
import com.seldezo.plugins.PlugIn
import com.seldezo.plugins.PlugInEnvironment
import com.seldezo.plugins.PlugInToolbar
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ContactNotificationManager @Inject constructor() : NotificationManager, PlugIn, PlugInToolbar {

    /**
     * A BehaviorSubject replays its latest value to new subscribers, so observers see 0 until a
     * contact list is bound.
     */
    private val voiceCounts: Subject<Int> = BehaviorSubject.createDefault(0)
    private val textCounts: Subject<Int> = BehaviorSubject.createDefault(0)
    private val alertCounts: Subject<Int> = BehaviorSubject.createDefault(0)
    private val totalCounts: Subject<Int> = BehaviorSubject.createDefault(0)

    /**
     * This is the same subject as totalCounts, so clicks emit the total count.
     */
    override val clickEvents: Subject<Int>
        get() = totalCounts

    fun observeVoiceCounts(): Observable<Int> = voiceCounts

    fun observeTextCounts(): Observable<Int> = textCounts

    override fun observeCount(): Subject<Int> = alertCounts

    private var environment: PlugInEnvironment? = null
    private var environmentSubscription: Disposable? = null
    private var contactList: ContactList? = null
    private var contactSubscriptions: Disposable? = null
    private var pendingDisposable: Disposable? = null

    private fun onEnvironmentEvent(e: Event) {
        refreshContacts()
    }

    // Re-binds the counters whenever the environment's contact list instance changes
    private fun refreshContacts() {
        val contacts = environment?.contactList
        // Identity check, so the same instance or null twice returns here and repeated bus events
        // never resubscribe.
        if (contactList === contacts) return

        // The old subscriptions are disposed before the new list is stored, so the previous list
        // stops forwarding counts.
        contactSubscriptions?.dispose()
        contactSubscriptions = null

        contactList = contacts
        contacts ?: run {
            totalCounts.onNext(0)
            alertCounts.onNext(0)
            voiceCounts.onNext(0)
            textCounts.onNext(0)
            return
        }

        // With no account, or SSO off, the list is still stored but left unbound and counts are
        // not reset. Later events with the same instance stop at the identity check.
        val account = contacts.getAccount() ?: return
        if (account.isSsoEnabled) {
            contactSubscriptions = CompositeDisposable(
                contacts.observeTotalCount().subscribe { totalCounts.onNext(it) },
                contacts.observeAlertCount().subscribe { alertCounts.onNext(it) },
                contacts.observeVoiceCount().subscribe { voiceCounts.onNext(it) },
                contacts.observeTextCount().subscribe { textCounts.onNext(it) }
            )
        }
    }

    /**
     * Read synchronously from the list, independent of the subjects, and 0 while no list is bound.
     */
    override val count: Int
        get() = contactList?.getNotificationCount() ?: 0

    override fun refresh() {
        contactList?.refreshNotifications()
    }

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment

        val disposable = CompositeDisposable()
        // The subscription is kept in a composite so that stop can dispose it.
        environment.pttBus.subscribeToCode(142) { onEnvironmentEvent(it) }.addTo(disposable)
        environmentSubscription = disposable

        // Binds right away, because the bus subscription only reacts to later events.
        refreshContacts()

        onComplete()
    }

    override fun stop() {
        pendingDisposable?.dispose()
        pendingDisposable = null

        environmentSubscription?.dispose()
        environmentSubscription = null

        contactSubscriptions?.dispose()
        contactSubscriptions = null
        // Clearing this makes the next refreshContacts after a new start rebind, even when the
        // environment still holds the same list.
        contactList = null
    }
}
