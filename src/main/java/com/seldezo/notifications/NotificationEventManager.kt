package com.seldezo.notifications

import com.seldezo.events.NotificationEvent
import io.reactivex.rxjava3.core.Observable

/**
 * The queue of notification events (invitations, contact requests) that the network code feeds.
 * Its count is the total of pending and loaded events.
 */
interface NotificationEventManager {
    fun observeTotalCount(): Observable<Int>

    fun getTotalCount(): Int

    fun resetCounts()

    /** Adds an event; false when an equal event is already queued. */
    fun addEvent(notificationEvent: NotificationEvent): Boolean
}
