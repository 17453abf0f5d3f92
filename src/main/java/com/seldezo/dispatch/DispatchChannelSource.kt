package com.seldezo.dispatch

import com.seldezo.contacts.Contact
import com.seldezo.plugins.dispatch.CallState
import com.seldezo.plugins.dispatch.DispatchChannel

/**
 * Tells the alert filter which contacts are dispatch channels and whether a channel has a call
 * going on, so that alerts of dispatch channels follow their calls.
 */
class DispatchChannelSource {
    /** The contact as a dispatch channel, or null when it is none. */
    fun getDispatchChannel(contact: Contact?): DispatchChannel? = contact as? DispatchChannel

    fun isDispatchChannel(contact: Contact?): Boolean = getDispatchChannel(contact) != null

    /** Whether the channel's current call is active. */
    fun hasActiveCall(contact: Contact?): Boolean =
        getDispatchChannel(contact)?.dispatchInfo?.currentCall?.state == CallState.ACTIVE
}
