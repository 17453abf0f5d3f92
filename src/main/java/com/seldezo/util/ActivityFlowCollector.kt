/*
 * Starts collecting the flow as soon as the collector is built, inside the activity's
 * lifecycleScope, and passes each emitted value to the callback. Collection stops when that scope
 * is cancelled.
 */
package com.seldezo.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ActivityFlowCollector<T>(flow: Flow<T>, activity: ComponentActivity, callback: (T) -> Unit) {
    init {
        activity.lifecycleScope.launch {
            flow.collect(CallbackCollector(callback))
        }
    }

    private class CallbackCollector<T>(private val callback: (T) -> Unit) : FlowCollector<T> {
        override suspend fun emit(value: T) {
            callback(value)
        }
    }
}
