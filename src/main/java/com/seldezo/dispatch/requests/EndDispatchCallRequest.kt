package com.seldezo.dispatch.requests

import com.seldezo.core.Alerter
import com.seldezo.dispatch.DispatchCommand
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.util.Runner
import org.json.JSONObject

/**
 * `end_call`: ends the channel's call, with the reason when one is given. Once the server agrees,
 * the alert of the call is dismissed on the background runner.
 */
class EndDispatchCallRequest(
    override val channel: DispatchChannel,
    private val callId: Long,
    private val alerter: Alerter,
    private val backgroundRunner: Runner,
    private val reason: String?,
) : DispatchCommand {
    override val name: String = "end_call"

    override val parameters: Map<String, Any?>
        get() = buildMap {
            put("channel", channel.getName())
            put("call_id", callId)
            reason?.let { put("reason", it) }
        }

    override fun handleResponse(payload: JSONObject) {
        if (payload.has("error")) {
            return
        }
        backgroundRunner.post { alerter.dismiss() }
    }
}
