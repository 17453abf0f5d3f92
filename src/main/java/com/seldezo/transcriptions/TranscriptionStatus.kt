package com.seldezo.transcriptions

/**
 * What a history row shows for a transcription or a translated text: the [text] in
 * [languageCode], whether it is [translated], whether a translation can be toggled ([selected])
 * and the language the toggle switches to ([selectedLanguage]).
 */
data class TranscriptionStatus(
    val isPending: Boolean,
    val text: String?,
    val languageCode: String?,
    val translated: Boolean,
    val selected: Boolean,
    val selectedLanguage: String?,
) {
    val language: String?
        get() = languageCode

    val isTranslated: Boolean
        get() = translated

    val isInProgress: Boolean
        get() = isPending

    /** Finished, but no text came out of it. */
    val isUnavailable: Boolean
        get() = !isPending && text == null

    fun hasTranslation(): Boolean = selected
}
