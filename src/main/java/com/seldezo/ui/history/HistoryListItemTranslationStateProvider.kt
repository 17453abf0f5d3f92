/*
 * Chooses which text a history row shows, given its translations and a preferred language, and
 * packs the result into a TranscriptionStatus. The current value of the lazily fetched UiManager's
 * statusFlow serves as the fallback language.
 */
package com.seldezo.ui.history

import com.seldezo.core.UiManager
import com.seldezo.history.HistoryListItemTranslationStateUseCase
import com.seldezo.transcriptions.TranscriptionStatus
import com.seldezo.transcriptions.Translation
import com.seldezo.transcriptions.TranslationMatcher
import dagger.Lazy
import javax.inject.Inject

class HistoryListItemTranslationStateProvider @Inject constructor(
    private val uiManagerProvider: Lazy<UiManager>,
) : HistoryListItemTranslationStateUseCase {

    override operator fun invoke(
        originalText: String?,
        translations: List<Translation>?,
        preferredLanguage: String?,
    ): TranscriptionStatus {
        val language = uiManagerProvider.get().statusFlow.value
        // True when preferredLanguage is null or non-blank, so only a blank string reaches the
        // branch below.
        val notAvailable = (preferredLanguage?.isNotBlank() ?: true)
        if (notAvailable) {
            // A null preference falls back to the UiManager value; the first translation with a
            // matching language wins.
            val languageCode = preferredLanguage ?: language
            val translation = translations?.find { t -> TranslationMatcher.isSameLanguage(t.language, languageCode) }
            if (translation != null) {
                return TranscriptionStatus(false, translation.text, translation.language, true, true, "")
            }
            // With no match, the original text comes back with an empty language and both flags
            // false.
            return TranscriptionStatus(false, originalText, "", false, false, "")
        }
        // Blank preferred language: keep the original text and report a translation for the app language, if any
        val translation = translations?.find { t -> TranslationMatcher.isSameLanguage(t.language, language) }
        return TranscriptionStatus(false, originalText, "", false, translation != null, translation?.language ?: "")
    }
}
