package com.seldezo.invitecoworker

import com.squareup.moshi.JsonClass

/**
 * The server's answer to a coworker invitation request: its status and code, the invited
 * username and the links and message (subject, e-mail, text) to hand to the coworker.
 */
@JsonClass(generateAdapter = true)
data class InviteResponse(
    val status: String?,
    val code: Int?,
    val username: String?,
    val link: String? = null,
    val firebaseLink: String? = null,
    val appLink: String? = null,
    val signOnLink: String? = null,
    val subject: String? = null,
    val email: String? = null,
    val text: String? = null
)
