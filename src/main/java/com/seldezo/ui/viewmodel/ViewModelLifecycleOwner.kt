/*
 * A lifecycle owner that is RESUMED from construction until destroy() moves it to DESTROYED, so
 * LiveData observers bound to it stay active for that whole span.
 */
package com.seldezo.ui.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

class ViewModelLifecycleOwner : LifecycleOwner {
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    init {
        lifecycle.currentState = Lifecycle.State.RESUMED
    }
    fun destroy() {
        lifecycle.currentState = Lifecycle.State.DESTROYED
    }
    override val lifecycle: LifecycleRegistry
        get() = lifecycleRegistry
}
