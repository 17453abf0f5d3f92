package com.seldezo.ui.channelmanagement.model

/**
 * The one result that each channel management request flow emits before it completes.
 */
sealed class ChannelEvent {
    /** Answer to a name check: [isAvailable] is true when the name is still free to use. */
    data class ChannelExistsEvent(val isAvailable: Boolean) : ChannelEvent()

    /** The request (create, add users) was accepted by the server. */
    data object ChannelCreated : ChannelEvent()

    /** The user names of the workspace, or of a channel. */
    data class UserList(val users: List<String>) : ChannelEvent()

    data class ChannelDataEvent(val channelData: ChannelData) : ChannelEvent()

    data class ErrorEvent2(val code: ChannelResultCode) : ChannelEvent()
}
