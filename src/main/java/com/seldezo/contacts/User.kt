package com.seldezo.contacts

/**
 * A Contact that also carries a username.
 */
interface User : Contact {
    val username: String
    fun getChannelUser(): ChannelUser?
    override fun isBlocked(): Boolean
    fun setNickname(nickname: String)
    /** The address the user gave, when the server shared it. */
    fun getEmail(): String?
}
