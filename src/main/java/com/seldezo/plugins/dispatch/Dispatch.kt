package com.seldezo.plugins.dispatch

import com.seldezo.contacts.Contact
import com.seldezo.plugins.PlugIn
import org.json.JSONArray
import org.json.JSONObject

/**
 * Dispatch calls of the dispatch channels: the results of the dispatch API and the live call
 * commands come in here, and the app's events drive it (refresh, sync, stop).
 */
interface Dispatch {
    /** Re-reads which channels are dispatch channels and follows their calls. */
    fun updateDispatchChannels()

    /** Loads the calls of every dispatch channel again. */
    fun updateCalls()

    fun onChannelDisconnected(channel: DispatchChannel)

    /** The result of taking or starting a call: null on success. */
    fun onTakeCallResult(channel: DispatchChannel, call: DispatchCall, error: CallTakeOutcome?)

    fun onCallsLoaded(channel: DispatchChannel, callsJson: JSONArray?)

    fun onCallEnded(channel: DispatchChannel, call: DispatchCall?): DispatchCall?

    /** A live dispatch command (call update, taken, ended, transferred) for the contact. */
    fun onCommand(command: String, json: JSONObject, contact: Contact?)

    fun onCallUpdated(channel: DispatchChannel, call: DispatchCall, live: Boolean)

    fun onSignOut(isAppExit: Boolean)

    fun asPlugIn(): PlugIn?

    fun checkCallEnded(channel: DispatchChannel, call: DispatchCall)

    fun checkCallActive(info: DispatchInfo, call: DispatchCall)

    /** The contact list changed: the dispatch channels are found again. */
    fun refresh() = updateDispatchChannels()

    /** The connection came back: the calls are loaded again. */
    fun sync() = updateCalls()

    /** Sign-out started (clearing the data or not) or the app closes. */
    fun stop(isAppExit: Boolean) = onSignOut(isAppExit)

    /** The plug-in the app registers for dispatch. */
    fun createPlugIn(): PlugIn = checkNotNull(asPlugIn()) { "Dispatch has no plug-in" }
}
