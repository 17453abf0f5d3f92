package com.seldezo.contacts

/**
 * The users of a channel or ad hoc group that the server reports as online.
 */
interface OnlineUsers {
    fun getUser(username: String?): ChannelUser?
    fun getAllUsers(): List<ChannelUser>
    fun isUnavailable(): Boolean
}
