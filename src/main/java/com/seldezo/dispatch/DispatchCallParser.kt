package com.seldezo.dispatch

import com.seldezo.accounts.Account
import com.seldezo.core.Logger
import com.seldezo.messages.Message
import com.seldezo.messages.MessageJsonParser
import com.seldezo.plugins.dispatch.CallEvent
import com.seldezo.plugins.dispatch.CallState
import com.seldezo.plugins.dispatch.DispatchCall
import com.seldezo.plugins.dispatch.DispatchChannel
import com.seldezo.plugins.dispatch.DispatchItem
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads dispatch calls from the JSON of the dispatch API and of the live call commands.
 *
 * A call is an object with "id", "status" (pending, active, ended, disconnected), "address"
 * (who placed it), "dispatcher" (who took it), "text", "channel", the times "created",
 * "accepted", "updated" and "ended" (ms), "items" ([{"user", "ts"}], the steps of the call) and
 * "messages" (the messages of the call, in the form of live messages). A command carries the call
 * in "call", or is the call itself.
 */
class DispatchCallParser(
    private val messageParser: MessageJsonParser<Message>,
    private val logger: Logger,
    private val account: Account,
) {
    fun parseCalls(channel: DispatchChannel, callsJson: JSONArray?): List<DispatchCall> {
        callsJson ?: return emptyList()
        val calls = ArrayList<DispatchCall>(callsJson.length())
        for (i in 0 until callsJson.length()) {
            val json = callsJson.optJSONObject(i) ?: continue
            parse(json, channel, null)?.let { calls.add(it) }
        }
        return calls
    }

    /** A call that was placed, changed or transferred; a new pending call counts as received. */
    fun parseCallUpdate(json: JSONObject, channel: DispatchChannel): DispatchCall? =
        parse(callOf(json), channel, null)

    fun parseCallTaken(json: JSONObject, channel: DispatchChannel): DispatchCall? =
        parse(callOf(json), channel, CallEvent.ACCEPTED)?.also { it.state = CallState.ACTIVE }

    fun parseCallEnded(json: JSONObject, channel: DispatchChannel): DispatchCall? =
        parse(callOf(json), channel, CallEvent.ENDED)?.also { it.state = CallState.ENDED }

    private fun callOf(json: JSONObject): JSONObject = json.optJSONObject("call") ?: json

    private fun parse(json: JSONObject, channel: DispatchChannel, event: CallEvent?): DispatchCall? {
        return try {
            val id = json.optLong("id", json.optLong("call_id", -1L))
            if (id < 0) {
                logger.logWarning("(DISPATCH) Call without id in $channel")
                return null
            }
            val state = stateOf(json.optString("status"))
            val items = ArrayList<DispatchItem>()
            json.optJSONArray("items")?.let { array ->
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    items.add(DispatchItem(item.optString("user").ifEmpty { null }, if (item.has("ts")) item.optLong("ts") else null))
                }
            }
            val messages = ArrayList<Message>()
            json.optJSONArray("messages")?.let { array ->
                for (i in 0 until array.length()) {
                    val message = array.optJSONObject(i) ?: continue
                    messageParser.parse(message, channel, null, account, false)?.let { messages.add(it) }
                }
            }
            ParsedCall(
                id = id,
                address = json.optString("address").ifEmpty { null },
                userName = json.optString("dispatcher").ifEmpty { null },
                channelName = json.optString("dispatcher").ifEmpty { null },
                text = json.optString("text").ifEmpty { null },
                items = items,
                createdTime = json.optLong("created", json.optLong("timestamp")),
                acceptedTime = json.optLong("accepted"),
                updatedTime = json.optLong("updated"),
                endedTime = json.optLong("ended"),
                event = event ?: if (state == CallState.ACTIVE) CallEvent.ACCEPTED else if (state == CallState.ENDED) CallEvent.ENDED else CallEvent.RECEIVED,
                state = state,
                messages = messages,
            )
        } catch (e: JSONException) {
            logger.logError("(DISPATCH) Bad call in $channel", e)
            null
        }
    }

    private fun stateOf(status: String): CallState = when (status.lowercase()) {
        "pending", "waiting", "queued" -> CallState.PENDING
        "active", "taken", "accepted" -> CallState.ACTIVE
        "ended", "closed" -> CallState.ENDED
        "disconnected" -> CallState.DISCONNECTED
        else -> CallState.UNKNOWN
    }

    /**
     * A call as read from the server. Steps not yet written to history are pending; closing the
     * call drops its messages.
     */
    private class ParsedCall(
        override val id: Long,
        override var address: String?,
        override val userName: String?,
        override var channelName: String?,
        override var text: String?,
        override val items: List<DispatchItem>,
        override val createdTime: Long,
        override var acceptedTime: Long,
        override var updatedTime: Long,
        override val endedTime: Long,
        override val event: CallEvent?,
        override var state: CallState?,
        messages: List<Message>,
    ) : DispatchCall {
        private val initialMessages = messages
        private val messageList = ArrayList(messages)
        private val counted = HashSet<Int>()
        override val pendingItems: List<DispatchItem>
            get() = items.filter { it.time == null || it.time > updatedTime }
        override val messages: List<Message>
            get() = synchronized(this) { ArrayList(messageList) }
        override var messageCount: Int = messages.size

        override fun reset() {
            synchronized(this) {
                messageList.clear()
                messageList.addAll(initialMessages)
                counted.clear()
                messageCount = messageList.size
            }
        }

        override fun incrementMessageCount(messageId: Int?) {
            synchronized(this) {
                // A message is counted once; one without an id always counts.
                if (messageId == null || counted.add(messageId)) {
                    messageCount++
                }
            }
        }

        override fun close() {
            synchronized(this) {
                messageList.clear()
                counted.clear()
            }
        }

        override fun toString(): String = "call $id ($state)"
    }
}
