package com.seldezo.dispatch.requests

import com.seldezo.dispatch.DispatchCommand
import com.seldezo.plugins.dispatch.Dispatch
import com.seldezo.plugins.dispatch.DispatchChannel
import org.json.JSONObject

/**
 * `get_calls`: loads the calls queued on the dispatch channel; the "calls" of the answer go to
 * the dispatch handler.
 */
class LoadDispatchCallsRequest(
    override val channel: DispatchChannel,
    private val handler: Dispatch,
) : DispatchCommand {
    override val name: String = "get_calls"

    override val parameters: Map<String, Any?>
        get() = mapOf("channel" to channel.getName())

    override fun handleResponse(payload: JSONObject) {
        if (payload.has("error")) {
            return
        }
        handler.onCallsLoaded(channel, payload.optJSONArray("calls"))
    }
}
