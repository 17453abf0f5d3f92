package com.seldezo.plugins.dispatch

/**
 * Requests to the dispatch API of a dispatch channel's server. Results come back through
 * [Dispatch] and the callbacks.
 */
interface DispatchApiConnection {
    fun loadCalls(channel: DispatchChannel)

    fun acceptCall(channel: DispatchChannel, call: DispatchCall, onComplete: (CallTakeOutcome?) -> Unit)

    fun initiateCall(channel: DispatchChannel, username: String?, displayName: String?, onComplete: (CallTakeOutcome?) -> Unit)

    fun endCall(channel: DispatchChannel, call: DispatchCall, reason: String?)
}
