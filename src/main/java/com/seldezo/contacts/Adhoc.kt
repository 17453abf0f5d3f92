package com.seldezo.contacts

import org.json.JSONObject

/**
 * An ad hoc group channel.
 *
 * Managed through [Adhocs].
 */
interface Adhoc : Channel {
    fun getMemberNames(): List<String>
    fun applyJson(json: JSONObject?): Boolean
    fun getLiveUsers(): OnlineUsers
    fun hasUsers(users: Array<String>?): Boolean
    /**
     * Takes a nullable list, while getMemberNames always returns a non-null List.
     */
    fun setMemberNames(memberNames: List<String>?)
    fun getPendingMemberNames(): List<String>
    fun getCreatedAt(): Long
    /** Adds the users as members; whether any was new. */
    fun addMembers(users: Array<String>?): Boolean
    fun setLeft(left: Boolean)
    fun setSubscribers(subscribers: List<String>?)
    /** The member count the server last reported ("users_count"). */
    fun getUsersCount(): Int
    fun setUsersCount(count: Int)
}
