package com.seldezo.ui.extensions

import androidx.fragment.app.Fragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects [flow] while the fragment's view is at least started, and stops with the view.
 */
fun <T> Fragment.flowWhenStarted(flow: Flow<T>, collector: FlowCollector<T>): Job =
    FlowExtensions.collectFlow(viewLifecycleOwner, flow, collector)
