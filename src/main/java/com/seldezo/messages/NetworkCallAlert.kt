/*
 * Dialogue returned by createCallAlert, adding only a timestamp.
 */
package com.seldezo.messages

import com.seldezo.network.NetworkDialogue

interface NetworkCallAlert : NetworkDialogue {
    val timestamp: Long
}
