/*
 * Keeps one history retention enforcer for the current client and rebuilds it on selected events.
 * onEvent triggers reloadHistory, which tears down the old enforcer and limit observers, then
 * reads the limit from config. It then creates and schedules a new enforcer and publishes it to
 * history and listener. clearHistory relies on the stored limit and enforcer, so it does nothing
 * until a reload has found a client.
 */
package com.seldezo.platform.history

import com.seldezo.client.core.ClientCore
import com.seldezo.client.history.HistoryRetentionEnforcer
import com.seldezo.config.ConfigEntry
import com.seldezo.core.CoreServices
import com.seldezo.events.Event
import com.seldezo.history.HistoryList
import com.seldezo.platform.ClientHolder
import com.seldezo.recents.Recents
import com.seldezo.ui.PttCallback
import com.seldezo.flags.ExternalConfigSetup

object HistoryMonitor : PttCallback {

    private var currentHistory: HistoryRetentionEnforcer? = null

    var historyLimit: ConfigEntry<Int>? = null
        private set

    /**
     * Invoked with each newly published enforcer, while the reload lock is still held.
     */
    var listener: ((HistoryRetentionEnforcer) -> Unit)? = null

    /**
     * Read at each reload, so a value set later takes effect only at the next rebuild.
     */
    var externalConfigSetup: ExternalConfigSetup? = null

    val history: HistoryRetentionEnforcer?
        get() {
            return currentHistory
        }

    private fun publish(value: HistoryRetentionEnforcer) {
        currentHistory = value
        listener?.invoke(value)
    }

    private fun getRecents(client: ClientCore): Recents {
        return client.recents
    }

    private fun getHistoryList(client: ClientCore): HistoryList {
        return client.historyList
    }

    private fun reloadHistory() {
        // The lock stops two reloads from interleaving their teardown and creation steps.
        synchronized(this) {
            currentHistory?.cancelEnforcement()
            currentHistory?.stopObserving()
            historyLimit?.clearObservers()
            // This is cleared before the client check. With no client, historyLimit stays null and
            // clearHistory returns false, though history still returns the cancelled enforcer.
            historyLimit = null
            (ClientHolder.client)?.let { client ->
                val accessors = CoreServices.accessors
                val limit = accessors.config.historyLimit.also { historyLimit = it }
                val power = accessors.powerManager
                publish(
                    HistoryRetentionEnforcer(
                        power.backgroundRunner,
                        power,
                        limit,
                        { getHistoryList(client) },
                        { getRecents(client) },
                        externalConfigSetup = externalConfigSetup,
                    ).also {
                        it.scheduleEnforcement()
                    }
                )
            }
        }
    }

    override fun onEvent(event: Event) {
        // Event types after which the history enforcement is rebuilt
        when (event.eventType) {
            1, 41, 21, 22, 23 -> reloadHistory()
        }
    }

    fun clearHistory(afterDeleted: Runnable? = null): Boolean {
        val limit = historyLimit ?: return false
        // Only a limit value of -1 allows clearing; a value such as 30 returns false and leaves
        // the enforcer untouched.
        if (limit.value != -1) return false
        val current = currentHistory ?: return false
        return current.deleteOldItems(0, false, afterDeleted)
    }
}
