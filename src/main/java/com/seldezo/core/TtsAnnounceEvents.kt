package com.seldezo.core

/**
 * Hears how a spoken announcement ended.
 */
interface TtsAnnounceEvents {
    fun onSuccess()

    fun onError()
}
