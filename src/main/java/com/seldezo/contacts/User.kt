package com.seldezo.contacts

/**
 * A Contact that also carries a username.
 */
interface User : Contact {
    val username: String
    fun getChannelUser(): ChannelUser?
    val isBlocked: Boolean
    fun setNickname(nickname: String)
}
