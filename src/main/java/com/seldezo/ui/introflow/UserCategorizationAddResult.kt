package com.seldezo.ui.introflow

import com.squareup.moshi.JsonClass

/**
 * The server's reply to user_categorization_add: a status, or the error that refused the answer.
 */
@JsonClass(generateAdapter = true)
data class UserCategorizationAddResult(
    val status: String? = null,
    val error: String? = null,
)
