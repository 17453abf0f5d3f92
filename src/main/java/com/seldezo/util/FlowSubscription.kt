package com.seldezo.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects a flow on a dispatcher from outside a coroutine, until cancel. Each collect call adds a
 * collector; cancel stops them all.
 */
class FlowSubscription<T>(private val flow: Flow<T>, dispatcher: CoroutineDispatcher) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    fun collect(onValue: (T) -> Unit): Job = scope.launch { flow.collect { onValue(it) } }

    fun cancel() {
        scope.cancel()
    }
}
