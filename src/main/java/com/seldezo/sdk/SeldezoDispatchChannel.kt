package com.seldezo.sdk

import com.seldezo.plugins.dispatch.CallState

/**
 * A dispatch channel and the call it has now, if any.
 */
class SeldezoDispatchChannel(
    name: String,
    isPinned: Boolean,
    status: ConnectionStatus,
    listeners: Int,
    options: Options,
    val currentCall: Call?,
) : SeldezoChannel(name, isPinned, status, listeners, options) {

    data class Call(val id: Long, val status: Status, val dispatcher: String?, val timestamp: Long) {
        enum class Status {
            PENDING,
            ACTIVE,
            ENDED;

            companion object {
                // Disconnected and unknown calls have no SDK status, so they are not reported.
                @JvmStatic
                fun fromStatus(state: CallState?): Status? = when (state) {
                    CallState.PENDING -> PENDING
                    CallState.ACTIVE -> ACTIVE
                    CallState.ENDED -> ENDED
                    else -> null
                }
            }
        }
    }
}
