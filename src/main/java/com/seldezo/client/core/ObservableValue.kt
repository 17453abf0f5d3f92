package com.seldezo.client.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A value that can be watched: readers get the current value, collectors of [flow] each change.
 */
class ObservableValue<T>(initial: T) {
    private val state = MutableStateFlow(initial)

    var value: T
        get() = state.value
        set(newValue) {
            state.value = newValue
        }

    val flow: StateFlow<T> get() = state
}
