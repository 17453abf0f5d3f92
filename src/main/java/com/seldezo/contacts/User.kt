package com.seldezo.contacts

import com.seldezo.util.ActionResult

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

    // The members under the names ContactUser implements them.
    fun getAlias(): String?
    fun isAuthorized(): Boolean
    fun setAuthorized(value: Boolean)
    fun isNotHeld(): Boolean
    fun adjustHold(down: Boolean)
    fun matches(query: String?, lastCharactersMatched: ActionResult?): Boolean
    override fun isEcho(): Boolean
    fun setStatusText(text: String?)
    fun isSecure(): Boolean
    fun isListable(): Boolean
}
