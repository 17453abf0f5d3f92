package com.seldezo.invitecoworker

/**
 * Tells the coworkers who invited the user that the user has joined, under the name given.
 */
interface CoworkerJoinNotification {
    fun sendJoinNotification(display: String)
}
