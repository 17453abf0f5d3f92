/*
 * Base for connection monitors: the first subscription to connectionChanges activates monitoring,
 * which pushes the current state into a BehaviorSubject, and ending the last subscription
 * deactivates it. Subclasses register their listeners in onActivate and push updates to
 * stateSubject.
 */
package com.seldezo.pttbuttons

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject

abstract class ConnectionMonitorBase : PttConnectionMonitor {

    private var active = false

    val stateSubject: Subject<Boolean> = BehaviorSubject.create()

    open fun onActivate() {
        active = true
        stateSubject.onNext(isConnected())
    }

    open fun onDeactivate() {
        active = false
    }

    final override val connectionChanges: Observable<Boolean> = stateSubject
        .doOnSubscribe { onSubscribed() }
        .doFinally { onLastUnsubscribed() }

    // Stops monitoring once no observers remain
    private fun onLastUnsubscribed() {
        if (!stateSubject.hasObservers() && active) {
            onDeactivate()
        }
    }

    private fun onSubscribed() {
        if (active) return
        onActivate()
    }
}
