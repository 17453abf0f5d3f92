package com.seldezo.contacts

import com.seldezo.ui.PttCallback

/**
 * Also receives push-to-talk events through PttCallback.
 */
interface DefaultContactTracker: PttCallback {
    val currentContact: Contact?

    fun hasContact(): Boolean
    /** Whether the default contact is set for the user and can't be changed. */
    fun isLocked(): Boolean
    fun start()
    fun reset()
}
