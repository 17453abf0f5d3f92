package com.seldezo.transcriptions

import com.squareup.moshi.JsonClass

/**
 * Speech-to-text result of a voice message, kept with the history item and the recent entry.
 * [translations] holds the text in other languages.
 */
@JsonClass(generateAdapter = true)
data class Transcription(
    val text: String?,
    val language: String?,
    val confidence: Double,
    val isCompleted: Boolean,
    val isFailed: Boolean,
    val translations: List<Translation>?,
) {
    /** The text in [language]: the original when it is in that language, else a translation, else null. */
    fun getTextIn(language: String?): String? {
        if (TranslationMatcher.isSameLanguage(this.language, language)) {
            return text
        }
        return translations?.find { TranslationMatcher.isSameLanguage(it.language, language) }?.text
    }
}
