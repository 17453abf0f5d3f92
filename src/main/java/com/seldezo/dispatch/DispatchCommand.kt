package com.seldezo.dispatch

import com.seldezo.plugins.dispatch.DispatchChannel
import org.json.JSONObject

/**
 * A request to a dispatch channel's server: `{"command": name, parameters...}`. The server's
 * JSON answer is handed to [handleResponse].
 */
interface DispatchCommand {
    val name: String
    val channel: DispatchChannel
    val parameters: Map<String, Any?>

    fun handleResponse(payload: JSONObject)
}
