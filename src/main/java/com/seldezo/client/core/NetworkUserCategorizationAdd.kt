package com.seldezo.client.core

import com.seldezo.core.CoreServices
import com.seldezo.util.Runner
import org.json.JSONObject

/**
 * Sends the user's answers to the intro survey (what the app is used for, and in which industry).
 * On success the reply JSON goes to onResult; on failure onRetry gets the request JSON so it can
 * be sent again later.
 */
class NetworkUserCategorizationAdd(
    private val client: ClientCore?,
    private val useType: String?,
    private val useIndustry: String?,
    private val onResult: (String?, String?, String) -> Unit,
    private val onRetry: (String?) -> Unit
) : JsonResponseRequest(CoreServices.getNetworkCoreEnvironment()) {

    private val request: String = JSONObject()
        .put("command", "user_categorization_add")
        .put("use_type", useType)
        .put("use_industry", useIndustry)
        .toString()

    override fun buildBody(): ByteArray = request.toByteArray(Charsets.UTF_8)

    fun start(runner: Runner?) {
        if (client?.isAuthenticatedConnected != true) {
            onRetry(request)
            return
        }
        execute(runner) {
            val result = getResult()
            if (result != null) onResult(useType, useIndustry, result.toString()) else onRetry(request)
        }
    }
}
