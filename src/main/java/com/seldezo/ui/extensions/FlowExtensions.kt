package com.seldezo.ui.extensions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** Collecting flows in the UI, tied to the lifecycle of the screen. */
object FlowExtensions {
    /**
     * Collects [flow] into [collector] while [owner] is at least started; collection stops when
     * it stops and starts again (from the flow's current state) when it is started again.
     */
    @JvmStatic
    fun <T> collectFlow(owner: LifecycleOwner, flow: Flow<T>, collector: FlowCollector<T>): Job =
        owner.lifecycleScope.launch {
            owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow.collect(collector)
            }
        }
}

/**
 * Collects [flow] with [action] while this owner is at least started, like
 * [FlowExtensions.collectFlow].
 */
fun <T> LifecycleOwner.collectWithLifecycle(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    FlowExtensions.collectFlow(this, flow) { action(it) }
