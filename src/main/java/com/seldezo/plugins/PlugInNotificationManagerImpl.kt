/*
 * Keeps the set of registered plugin notifications under one lock and publishes the active count
 * on countSubject, which starts at 0 so subscribers get a value at once. Notifications call
 * addNotification and removeNotification from their visible setters. Each call republishes
 * activeCount while still holding the lock, which works because JVM monitors are reentrant.
 */
package com.seldezo.plugins

import android.app.Activity
import com.seldezo.core.UiManager
import dagger.Lazy
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import javax.inject.Inject

class PlugInNotificationManagerImpl @Inject constructor(
    private val uiManagerProvider: Lazy<UiManager>,
) : PlugInNotificationManager {
    private val lock = Any()

    private val notifications = HashSet<PlugInNotification>()

    override val countSubject: Subject<Int> = BehaviorSubject.create<Int>().apply {
        onNext(0)
    }

    /**
     * Counts only entries for which both isShown and isDismissible are true.
     */
    override val activeCount get() = synchronized(lock) {
        notifications.count { it.isShown && it.isDismissible }
    }

    private val username get() = uiManagerProvider.get().accountName

    private val displayName get() = uiManagerProvider.get().title

    override fun createNotification(playSound: Boolean): PlugInNotification {
        // The UI manager's title when playSound is true, otherwise its account name, becomes the
        // status bar channel id.
        return StatusBarPlugInNotification(this, if (playSound) displayName else username)
    }

    override fun createDialogNotification(context: Activity): PlugInNotification {
        return PlugInNotificationDialog(this, context)
    }

    override fun findNotification(id: String): PlugInNotification? {
        return synchronized(lock) {
            notifications.firstOrNull { it.subtitle == id }
        }
    }

    override fun dismissAll() {
        // Dismisses a copy, since each dismissWith calls removeNotification and changes the set; 0
        // is then published regardless.
        for (n in synchronized(lock) { notifications.toTypedArray() }) {
            n.dismissWith(PlugInNotification.DismissalSource.VIA_SELDEZO)
        }
        countSubject.onNext(0)
    }

    fun addNotification(notification: PlugInNotification) {
        synchronized(lock) {
            notifications.add(notification)
            countSubject.onNext(activeCount)
        }
    }

    fun removeNotification(notification: PlugInNotification) {
        synchronized(lock) {
            notifications.remove(notification)
            countSubject.onNext(activeCount)
        }
    }
}
