package com.seldezo.ui.channelmanagement.domain

import com.seldezo.client.contacts.ContactUser
import com.seldezo.contacts.User

/**
 * The channel members that are not among the connected users, as offline user entries in the
 * order of the member list.
 */
object DisconnectedMembers {
    fun invoke(memberNames: List<String>, connectedNames: List<String>): List<User> {
        val connected = connectedNames.toSet()
        return memberNames.distinct().filterNot { it in connected }.map { ContactUser(it) }
    }
}
