package com.seldezo.status

/**
 * Sets the user's status on this device; [solo] marks a status set for this device alone.
 */
interface LocalStatusUpdater {
    fun updateStatus(status: Int, solo: Boolean)
}
