package com.seldezo.ui.introflow

import com.squareup.moshi.JsonClass

/**
 * A survey list as the login reply carries it: its id, when it last changed and its answers.
 */
@JsonClass(generateAdapter = true)
data class SeldezoList(
    val id: String,
    val ts: Long,
    val items: List<SeldezoItem>?,
)
