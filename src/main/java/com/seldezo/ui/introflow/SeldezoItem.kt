package com.seldezo.ui.introflow

import com.seldezo.client.core.UserCategory
import com.squareup.moshi.JsonClass

/**
 * One answer of a stored survey list: its id, when it was given and the category chosen.
 */
@JsonClass(generateAdapter = true)
data class SeldezoItem(
    val id: String,
    val ts: Long,
    val data: UserCategory,
)
