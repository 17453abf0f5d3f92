package com.seldezo.ui.introflow

import com.seldezo.client.core.UserCategory
import com.squareup.moshi.JsonClass

/**
 * The survey answer kept on the device, with the time it was recorded.
 */
@JsonClass(generateAdapter = true)
data class UserCategoryState(
    val timeStamp: Long = System.currentTimeMillis(),
    val userCategory: UserCategory?,
)
