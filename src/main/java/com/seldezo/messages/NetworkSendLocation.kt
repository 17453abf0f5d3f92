/*
 * Returned by createSendLocation; adds a timestamp and a recipient count.
 */
package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

interface NetworkSendLocation : NetworkDialogue {
    val timestamp: Long
    val recipientCount: Int
}
