/*
 * Returned by createChannelTextMessage; adds a timestamp and a level to the dialogue.
 */
package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

interface NetworkChannelTextMessage : NetworkDialogue {
    val timestamp: Long
    val level: Int
}
