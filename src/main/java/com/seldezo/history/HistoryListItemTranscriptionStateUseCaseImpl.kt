/*
 * Turns a transcription and an optional preferred language into the status a history list row
 * shows: pending, the original text, or a stored translation. It reads the interface language from
 * UiManager's status flow and the translation switch from Config, both through dagger Lazy
 * providers. From these it picks the text, the language code and the translated, selected and
 * selectedLanguage values.
 */
package com.seldezo.history

import com.seldezo.config.Config
import com.seldezo.core.UiManager
import com.seldezo.transcriptions.Transcription
import com.seldezo.transcriptions.TranscriptionStatus
import com.seldezo.util.TextUtils2
import dagger.Lazy
import javax.inject.Inject

class HistoryListItemTranscriptionStateUseCaseImpl @Inject constructor(
    private val uiManagerProvider: Lazy<UiManager>,
    private val configProvider: Lazy<Config>,
) : HistoryListItemTranscriptionStateUseCase {

    override fun invoke(transcription: Transcription?, preferredLanguage: String?): TranscriptionStatus? {

        if (transcription == null) {
            return null
        }

        // Text is cleaned first, so a completed transcription whose cleaned text is null still
        // reports as pending.
        var text: CharSequence? = TextUtils2.cleanText(transcription.text)
        val originalLanguage: String? = transcription.language

        if (!transcription.isCompleted || text == null) {
            return TranscriptionStatus(
                isPending = true,
                text = null,
                languageCode = null,
                translated = false,
                selected = false,
                selectedLanguage = null,
            )
        }

        // Show original text if it has the same language as the interface language
        val uiLanguage = uiManagerProvider.get().statusFlow.value
        // Language comparisons ignore case, so an interface language of "EN" matches a
        // transcription in "en", and the original text is shown unchanged.
        if (uiLanguage.equals(transcription.language, true)) {
            return TranscriptionStatus(
                isPending = false,
                text = text as String,
                languageCode = originalLanguage,
                translated = false,
                selected = false,
                selectedLanguage = null,
            )
        }

        var language: String? = preferredLanguage
        var translated = false
        var selected = false
        var selectedLanguage: String? = uiLanguage
        // selectedLanguage starts as the interface language and keeps that value only in the
        // translation-disabled, original-requested case when an interface-language text exists.
        // Any branch that finds no usable translation falls back to originalLanguage as the code.
        if (configProvider.get().translationEnabled.value) {
            // Translation enabled
            if (preferredLanguage != null && !uiLanguage.equals(preferredLanguage, true) &&
                transcription.language.equals(preferredLanguage, true)
            ) {
                // The original language is requested explicitly
                if (transcription.getTextIn(uiLanguage) != null) {
                    selected = true
                }
                selectedLanguage = null
                language = originalLanguage
            } else {
                // Example: interface "en", original "de", no preferred language and an English
                // text stored. This gives that text with languageCode "en", translated and
                // selected true, and selectedLanguage "de".
                val languageToTry: String = preferredLanguage ?: uiLanguage
                language = languageToTry
                val translation = transcription.getTextIn(languageToTry)
                if (translation != null) {
                    selectedLanguage = transcription.language
                    text = translation
                    translated = true
                    selected = true
                } else {
                    selectedLanguage = null
                    language = originalLanguage
                }
            }
        } else if (preferredLanguage == null || transcription.language.equals(preferredLanguage, true)) {
            // Translation disabled, the original language is requested
            if (transcription.getTextIn(uiLanguage) != null) {
                selected = true
            } else {
                selectedLanguage = null
            }
            language = originalLanguage
        } else {
            // Translation disabled, another language is requested
            val translation = transcription.getTextIn(preferredLanguage)
            // preferredLanguage is non-null here because the previous condition caught null. A
            // stored text in it replaces the original; otherwise the original is shown with its
            // own code.
            if (translation != null) {
                text = translation
                translated = true
                selected = true
            } else {
                language = originalLanguage
            }
            selectedLanguage = null
        }
        return TranscriptionStatus(
            isPending = false,
            text = text as String,
            languageCode = language,
            translated = translated,
            selected = selected,
            selectedLanguage = selectedLanguage,
        )
    }
}
