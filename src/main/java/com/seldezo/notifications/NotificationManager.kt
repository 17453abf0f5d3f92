package com.seldezo.notifications

import io.reactivex.rxjava3.core.Observable

/**
 * A source of notifications that shows a count (badge) and can be asked to rebuild what it shows.
 */
interface NotificationManager {
    /** The number of notifications this manager holds now. */
    val count: Int

    /** Emits the count each time it changes. */
    fun observeCount(): Observable<Int>

    /** Rebuilds the shown notifications from the current state. */
    fun refresh()
}
