package com.seldezo.transcriptions

import com.squareup.moshi.JsonClass

/**
 * A message text translated into [language].
 */
@JsonClass(generateAdapter = true)
data class Translation(
    val language: String,
    val text: String,
)
