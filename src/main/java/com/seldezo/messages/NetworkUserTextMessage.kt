/*
 * Returned by createUserTextMessage; adds only a timestamp to the dialogue.
 */
package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

interface NetworkUserTextMessage : NetworkDialogue {
    val timestamp: Long
}
