/*
 * Defers actions until the app reports that initialization has finished. If UiManager already
 * reports the app as initialized, runWhenInitialized runs the action at once. Otherwise it queues
 * the action, takes a "wait for app init" hold on the history list and registers this object as a
 * PttCallback on the starter. onEvent runs the queue on event type 175, then unregisters and
 * releases the hold.
 */
package com.seldezo.ui

import com.seldezo.core.CoreServices
import com.seldezo.core.Diagnostics
import com.seldezo.core.UiManager
import com.seldezo.events.Event
import java.util.LinkedHashMap
import javax.inject.Inject

class AppInitActionQueue @Inject constructor(uiManagerProvider: dagger.Lazy<UiManager>, appInit: dagger.Lazy<SeldezoStarter>, diagnostics: Diagnostics) :
    PttCallback,
    AppInitDelayedAction {
    private val uiManager = uiManagerProvider
    private val appInit = appInit
    private val diagnostics = diagnostics
    /**
     * Keyed by description in insertion order, so queuing a second action under the same
     * description replaces the first but keeps its original slot. Null actions are kept and
     * reported when the queue runs.
     */
    private val pendingActions = LinkedHashMap<String, (() -> Unit)?>()

    override fun runWhenInitialized(description: String, action: (() -> Unit)?) {
        if (!uiManager.get().isAppInitialized()) {
            pendingActions.put(description, action)
            CoreServices.accessors.resolveHistoryList()?.acquire("wait for app init")
            appInit.get().addPttCallback(this)
        } else {
            if (action != null) {
                action()
            } else {
                diagnostics.logException(Exception("AppInitDelayedAction, action coming from $description is null"))
            }
        }
    }

    override fun onEvent(event: Event) {
        // Sent once app initialization has finished
        if (event.eventType == 175) {
            for (entry in pendingActions) {
                val key = entry.key
                val value = entry.value
                if (value != null) {
                    value.invoke()
                } else {
                    diagnostics.logException(Exception("AppInitDelayedAction, action coming from $key is null"))
                }
            }
            // Cleared after running, so a later 175 event finds nothing left to run.
            pendingActions.clear()
            appInit.get().removePttCallback(this)
            CoreServices.accessors.resolveHistoryList()?.release("wait for app init")
        }
    }
}
