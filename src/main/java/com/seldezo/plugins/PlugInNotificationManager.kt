package com.seldezo.plugins

import android.app.Activity
import com.seldezo.notifications.NotificationManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.Subject

/**
 * Makes and keeps the notifications of the plug-ins: status bar notifications and in-app dialogs.
 * As a [NotificationManager] it gives the app the count of the active ones for its badge.
 */
interface PlugInNotificationManager : NotificationManager {
    /** Emits [activeCount] whenever a notification is added or removed. */
    val countSubject: Subject<Int>

    /** The notifications shown now that the user may dismiss. */
    val activeCount: Int

    /**
     * A new status bar notification; with playSound it goes to the channel that sounds.
     */
    fun createNotification(playSound: Boolean): PlugInNotification

    /** A new notification shown as a dialog over the activity. */
    fun createDialogNotification(context: Activity): PlugInNotification

    /** The notification with this id, or null. */
    fun findNotification(id: String): PlugInNotification?

    fun dismissAll()

    override val count: Int
        get() = activeCount

    override fun observeCount(): Observable<Int> = countSubject

    /** Sends the current count again to those who follow it. */
    override fun refresh() = countSubject.onNext(activeCount)
}
