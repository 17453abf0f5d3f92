package com.seldezo.dispatch.requests

import com.seldezo.dispatch.DispatchCallParser
import com.seldezo.dispatch.DispatchCommand
import com.seldezo.plugins.dispatch.CallTakeOutcome
import com.seldezo.plugins.dispatch.DispatchChannel
import org.json.JSONObject

/**
 * `initiate_call`: the dispatcher starts a call with a user of the channel. The answer is the
 * new call, which becomes the channel's current call.
 */
class InitiateDispatchCallRequest(
    override val channel: DispatchChannel,
    private val parser: DispatchCallParser,
    private val username: String,
    private val onComplete: (CallTakeOutcome?) -> Unit,
) : DispatchCommand {
    override val name: String = "initiate_call"

    override val parameters: Map<String, Any?>
        get() = mapOf("channel" to channel.getName(), "user" to username)

    override fun handleResponse(payload: JSONObject) {
        onComplete(AcceptDispatchCallRequest.takeOutcome(payload, channel, parser))
    }
}
