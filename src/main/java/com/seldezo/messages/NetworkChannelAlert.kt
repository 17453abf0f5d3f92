/*
 * Returned by createChannelAlert; adds a timestamp and the alert level.
 */
package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

interface NetworkChannelAlert : NetworkDialogue {
    val timestamp: Long
    val level: Int
}
