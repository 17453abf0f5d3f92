package com.seldezo.dispatch.requests

import com.seldezo.dispatch.DispatchCallParser
import com.seldezo.dispatch.DispatchCommand
import com.seldezo.plugins.dispatch.CallTakeOutcome
import com.seldezo.plugins.dispatch.DispatchChannel
import org.json.JSONObject

/**
 * `take_call`: the dispatcher takes a queued call. On success the taken call replaces the
 * channel's copy and onComplete gets null; otherwise it gets why the call could not be taken.
 */
class AcceptDispatchCallRequest(
    override val channel: DispatchChannel,
    private val parser: DispatchCallParser,
    private val callId: Long,
    private val onComplete: (CallTakeOutcome?) -> Unit,
) : DispatchCommand {
    override val name: String = "take_call"

    override val parameters: Map<String, Any?>
        get() = mapOf("channel" to channel.getName(), "call_id" to callId)

    override fun handleResponse(payload: JSONObject) {
        onComplete(takeOutcome(payload, channel, parser))
    }

    companion object {
        /**
         * Applies the answer to a take or initiate request: null when the call is now the
         * channel's, TAKEN when another dispatcher has it, OTHER for any other failure.
         */
        internal fun takeOutcome(payload: JSONObject, channel: DispatchChannel, parser: DispatchCallParser): CallTakeOutcome? {
            val error = payload.optString("error")
            if (error.isNotEmpty()) {
                return if (error == "taken" || error == "call taken") CallTakeOutcome.TAKEN else CallTakeOutcome.OTHER
            }
            val call = parser.parseCallTaken(payload, channel) ?: return CallTakeOutcome.OTHER
            val info = channel.dispatchInfo
            info.setCalls(info.calls.filter { it.id != call.id } + call)
            info.lastUpdate = call.id
            return null
        }
    }
}
