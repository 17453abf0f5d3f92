package com.seldezo.ui

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Lets Java code create state flows: MutableStateFlow(value) is a Kotlin factory function that
 * Java cannot call by that name.
 */
object StateFlowUtils {
    @JvmStatic
    fun <T> create(initialValue: T): MutableStateFlow<T> = MutableStateFlow(initialValue)
}
