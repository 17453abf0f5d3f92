/*
 * Passes the manager's tag set to a callback once it has settled, collecting on the main
 * dispatcher.
 */
package com.seldezo.contacts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.debounce

class UpsellTagUpdater(private val manager: UpsellTagManager) {
    var scope: CoroutineScope? = null

    fun cancelScope() {
        scope?.cancel()
        scope = null
    }

    fun scheduleUpdate(timeout: Long, callback: (Set<String>?) -> Unit) {
        // Cancels any earlier collection first, so only the latest callback and timeout stay
        // active.
        scope?.cancel()
        val newScope = CoroutineScope(Dispatchers.Main)
        scope = newScope
        newScope.launch {
            // debounce drops values replaced within timeout ms, so with 300, three changes 100 ms
            // apart reach the callback once.
            manager.tags
                .debounce(timeout)
                .collect { callback(it) }
        }
    }
}
