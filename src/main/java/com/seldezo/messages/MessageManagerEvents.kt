/*
 * Listener passed to MessageManager.addListener; onChanged takes no arguments.
 */
package com.seldezo.messages

interface MessageManagerEvents {
    fun onChanged()
}
