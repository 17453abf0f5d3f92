package com.seldezo.contacts

import com.seldezo.ui.PttCallback

/**
 * Also receives push-to-talk events through PttCallback.
 */
interface DefaultContactTracker: PttCallback {
    val currentContact: Contact?

    fun hasContact(): Boolean
    fun start()
    fun reset()
}
