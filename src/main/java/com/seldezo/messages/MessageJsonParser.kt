package com.seldezo.messages

import com.seldezo.accounts.Account
import com.seldezo.contacts.ChannelUser
import com.seldezo.contacts.Contact
import org.json.JSONObject

/**
 * Builds a message of type [T] from the JSON of a server command. Returns null when the JSON
 * describes no message that can be used.
 */
interface MessageJsonParser<out T : Message> {
    fun parse(json: JSONObject, contact: Contact, author: ChannelUser?, account: Account, fromSupernode: Boolean): T?
}
