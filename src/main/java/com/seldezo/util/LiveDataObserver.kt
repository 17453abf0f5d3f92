package com.seldezo.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Observes live data for as long as the owner's lifecycle lasts; made for Java callers that pass a
 * Kotlin function.
 */
class LiveDataObserver<T>(liveData: LiveData<T>, owner: LifecycleOwner, private val callback: (T) -> Unit) : Observer<T> {
    init {
        liveData.observe(owner, this)
    }

    override fun onChanged(value: T) {
        callback(value)
    }
}
