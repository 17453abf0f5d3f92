package com.seldezo.messages

/**
 * Outcome of sending a location.
 */
interface LocationEvents {
    fun onSent()
    fun onFailed()
}
