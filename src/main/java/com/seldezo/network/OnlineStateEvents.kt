package com.seldezo.network

/**
 * Told by the online state tracker when the state changes; gives it the number of statuses that
 * it waits longer for.
 */
interface OnlineStateEvents {
    fun statusCount(): Int

    fun onStateChanged()
}
