package com.seldezo.client.core.status

/**
 * Puts the user's status back to what the session holds.
 */
interface StatusReset {
    fun reset()
}
