package com.seldezo.client.core

import com.seldezo.core.CoreServices
import com.seldezo.util.Runner
import org.json.JSONObject

/**
 * Tells the server that the user joined under the given display name, so that coworkers hear of
 * it; the outcome is the reply's status, or the error text.
 */
class NetworkSendJoin(
    private val diagnostics: Any?,
    private val display: String,
    private val onResult: (SendJoinResult) -> Unit
) : JsonResponseRequest(CoreServices.getNetworkCoreEnvironment()) {

    /** The status of a join notice: "success", else why it failed. */
    class SendJoinResult(val status: String?)

    override fun buildBody(): ByteArray =
        JSONObject().put("command", "send_join").put("display", display).toString().toByteArray(Charsets.UTF_8)

    fun start(runner: Runner?) {
        execute(runner) {
            val result = getResult()
            onResult(SendJoinResult(if (result != null) result.optString("status", "success") else error))
        }
    }
}
