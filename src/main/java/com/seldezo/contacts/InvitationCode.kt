package com.seldezo.contacts

/**
 * A channel invitation code that a contact list keeps until it is used: the code, the user who
 * sent it and how many more times it may be used.
 */
data class InvitationCode(
    val code: String,
    val sender: String?,
    val remaining: Int
)
