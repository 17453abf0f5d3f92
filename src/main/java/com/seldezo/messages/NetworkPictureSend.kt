/*
 * Returned by createPictureSend; adds a timestamp and a size to the dialogue.
 */
package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

interface NetworkPictureSend : NetworkDialogue {
    val timestamp: Long
    val size: Int
}
