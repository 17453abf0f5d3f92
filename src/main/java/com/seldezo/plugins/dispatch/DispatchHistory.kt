package com.seldezo.plugins.dispatch

/**
 * Writes the steps of dispatch calls into the channel's history. The controller's names for the
 * steps map onto the entries written.
 */
interface DispatchHistory {
    fun addOutgoingInfo(channel: DispatchChannel, call: DispatchCall)

    fun addIncomingCall(channel: DispatchChannel, call: DispatchCall)

    fun addIncomingCallWithItems(channel: DispatchChannel, call: DispatchCall)

    fun addCallUpdate(channel: DispatchChannel, call: DispatchCall)

    fun addIncomingInfo(channel: DispatchChannel, call: DispatchCall)

    fun addOutgoingCall(channel: DispatchChannel, call: DispatchCall)

    /** A new call came in. */
    fun addReceivedCall(channel: DispatchChannel, call: DispatchCall) = addIncomingCall(channel, call)

    /** A call came back to the queue, with the steps it went through. */
    fun addReturnedCall(channel: DispatchChannel, call: DispatchCall) = addIncomingCallWithItems(channel, call)

    /** A call was taken. */
    fun addAcceptedCall(channel: DispatchChannel, call: DispatchCall) = addCallUpdate(channel, call)

    /** A call ended. */
    fun addEndedCall(channel: DispatchChannel, call: DispatchCall) = addIncomingInfo(channel, call)
}
